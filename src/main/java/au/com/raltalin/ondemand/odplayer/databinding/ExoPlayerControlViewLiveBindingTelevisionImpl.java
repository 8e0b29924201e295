/*
 * Binds the television variant of the live player layout. Eight ids plus the root fill a 9-slot
 * array: the title labels, play and pause, relativeLayout, the live icon, settings and subtitles.
 * Guidelines, live text, the media route button and the close button get null. Construction marks
 * the binding dirty and schedules executeBindings, which only clears the flag.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class ExoPlayerControlViewLiveBindingTelevisionImpl extends ExoPlayerControlViewLiveBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Numbering starts at 1 because the root takes slot 0. The constructor indexes rely on these
     * values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.label_player_title, 1);
        sViewsWithIds.put(R.id.label_player_subtitle, 2);
        sViewsWithIds.put(R.id.exo_play, 3);
        sViewsWithIds.put(R.id.exo_pause, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(R.id.live_icon, 6);
        sViewsWithIds.put(R.id.button_settings, 7);
        sViewsWithIds.put(R.id.button_subtitles, 8);
    }

    /**
     * Every bit set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ExoPlayerControlViewLiveBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are the root plus the 8 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ExoPlayerControlViewLiveBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's argument order differs from this table's order; for example, slot 7 holds
        // button_settings and becomes the first field, and slot 4 holds exo_pause and precedes
        // slot 3's exo_play.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) null
            , (androidx.mediarouter.app.MediaRouteButton) null
            , (android.widget.ImageButton) null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clearing happens after mapping, and setRootTag links the root back to this binding.
        this.playerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist to set, yet every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the television variant of the player control layout. Only the title labels, time bar,
 * position and duration text, settings and subtitle buttons, transport buttons and their container
 * are mapped into a 13-slot array, and every field this layout lacks gets null. After
 * construction, the dirty flag goes from set to cleared through invalidateAll, requestRebind and
 * executeBindings, with no view updated.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class ExoPlayerControlViewBindingTelevisionImpl extends ExoPlayerControlViewBinding {

    /**
     * No included layouts are declared.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1 because slot 0 is the root. The constructor's bindings indexes
     * depend on this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.label_player_title, 1);
        sViewsWithIds.put(R.id.label_player_subtitle, 2);
        sViewsWithIds.put(R.id.exo_position, 3);
        sViewsWithIds.put(R.id.exo_progress, 4);
        sViewsWithIds.put(R.id.exo_duration, 5);
        sViewsWithIds.put(R.id.button_settings, 6);
        sViewsWithIds.put(R.id.transportControlsContainer, 7);
        sViewsWithIds.put(R.id.exo_rew, 8);
        sViewsWithIds.put(R.id.exo_play, 9);
        sViewsWithIds.put(R.id.exo_pause, 10);
        sViewsWithIds.put(R.id.exo_ffwd, 11);
        sViewsWithIds.put(R.id.button_subtitles, 12);
    }

    /**
     * All bits set until invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;
    public ExoPlayerControlViewBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are the root plus the 12 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ExoPlayerControlViewBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The overlay, both guidelines, liveIcon, mediaRouteButton, playerButtons and
        // playerCloseButton are null because this layout does not contain them.
        // transportControlsContainer comes from slot 7, and buttonSubtitles from slot 12.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[12]
            , (androidx.compose.ui.platform.ComposeView) null
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[4]
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) null
            , (androidx.mediarouter.app.MediaRouteButton) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (android.widget.ImageButton) null
            , (android.view.View) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            );
        // The tag is cleared after mapping, then the binding is attached to the root.
        this.playerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings later, not immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The only work is clearing the flag.
            mDirtyFlags = 0;
        }
    }
}

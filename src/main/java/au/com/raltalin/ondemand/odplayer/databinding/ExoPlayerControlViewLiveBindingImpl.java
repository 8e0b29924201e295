/*
 * Binds the live layout variant that has guidelines, a close button, a media route button and live
 * text. A static id table assigns each view a slot, the library fills a 13-slot array from the
 * inflated tree, and the private constructor casts slots into the parent's fields. With no
 * variables or observed fields, binding only sets and clears a dirty flag.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class ExoPlayerControlViewLiveBindingImpl extends ExoPlayerControlViewLiveBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots begin at 1 with slot 0 kept for the root. The constructor indexes must stay in step
     * with this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_top, 1);
        sViewsWithIds.put(R.id.playerCloseButton, 2);
        sViewsWithIds.put(R.id.label_player_title, 3);
        sViewsWithIds.put(R.id.label_player_subtitle, 4);
        sViewsWithIds.put(R.id.media_route_button, 5);
        sViewsWithIds.put(R.id.exo_play, 6);
        sViewsWithIds.put(R.id.exo_pause, 7);
        sViewsWithIds.put(R.id.button_subtitles, 8);
        sViewsWithIds.put(R.id.button_settings, 9);
        sViewsWithIds.put(R.id.live_text, 10);
        sViewsWithIds.put(R.id.live_icon, 11);
        sViewsWithIds.put(R.id.guideline_bottom, 12);
    }

    /**
     * All bits set until invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1L;
    public ExoPlayerControlViewLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are the root plus the 12 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ExoPlayerControlViewLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 11 is live_icon, cast to ImageView for liveIcon. relativeLayout is
        // null because this layout lacks that id.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) null
            );
        // The tag is cleared after mapBindings has read it, then the root is tagged with this
        // binding.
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
            // Pending from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables; every id returns true and is ignored.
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
            // Updates no view and only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the variant of the player control layout that has the compose overlay, close button, media
 * route button, button row and guidelines. A static table gives each view with an id a slot, the
 * library walks the inflated tree once to fill a 19-slot array, and the private constructor hands
 * those slots to the parent's fields. The layout has no variables or observed fields, so the
 * rebind cycle only moves a dirty flag: construction sets it, requestRebind schedules
 * executeBindings, and executeBindings clears it.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class ExoPlayerControlViewBindingImpl extends ExoPlayerControlViewBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot index. Slot 0 is left for the root, which is why numbering starts at 1.
     * The constructor below reads these exact indexes, so any change here needs the matching
     * change there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_top, 1);
        sViewsWithIds.put(R.id.consumerAdviceOverlay, 2);
        sViewsWithIds.put(R.id.playerCloseButton, 3);
        sViewsWithIds.put(R.id.label_player_title, 4);
        sViewsWithIds.put(R.id.label_player_subtitle, 5);
        sViewsWithIds.put(R.id.media_route_button, 6);
        sViewsWithIds.put(R.id.player_buttons, 7);
        sViewsWithIds.put(R.id.exo_rew, 8);
        sViewsWithIds.put(R.id.exo_play, 9);
        sViewsWithIds.put(R.id.exo_pause, 10);
        sViewsWithIds.put(R.id.exo_ffwd, 11);
        sViewsWithIds.put(R.id.exo_progress, 12);
        sViewsWithIds.put(R.id.exo_position, 13);
        sViewsWithIds.put(R.id.exo_duration, 14);
        sViewsWithIds.put(R.id.live_icon, 15);
        sViewsWithIds.put(R.id.button_subtitles, 16);
        sViewsWithIds.put(R.id.button_settings, 17);
        sViewsWithIds.put(R.id.guideline_bottom, 18);
    }

    /**
     * -1 sets every bit, which marks the binding dirty before the constructor narrows it to 0x1
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ExoPlayerControlViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 19 is the root at slot 0 plus the 18 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ExoPlayerControlViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is a slot cast to its field type; for example, slot 17 holds
        // button_settings and becomes buttonSettings. A view of another type under that id throws
        // ClassCastException here. This layout has no transportControlsContainer, so null is
        // passed for it.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[12]
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (android.view.View) bindings[0]
            , null
            );
        // Clears the root's tag only after mapBindings has read it. setRootTag then stores this
        // binding on the root so a later bind on the same view can find it.
        this.playerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this object's lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flag and updates no view, since nothing is bound to data.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the channel layout by locating all 33 views once and storing them in the base class
 * fields. A bitmask records which inputs changed, so executeBindings rewrites only the affected
 * views. Only programDetails reaches the screen: its description and first genre go into two
 * TextViews, while the up-next programs and the view model are stored without touching any view.
 * The flow is that a setter sets a bit and requests a rebind, and later executeBindings takes and
 * clears the bits under the lock and writes the text.
 */
package com.raltalin.ondemand.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltalin.ondemand.ui.BR;
import com.raltalin.ondemand.ui.R;

public class FragmentChannelBindingImpl extends FragmentChannelBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 1 and 2
     * are absent because those views are found through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_tv_container, 3);
        sViewsWithIds.put(R.id.title_logo, 4);
        sViewsWithIds.put(R.id.player, 5);
        sViewsWithIds.put(R.id.play_icon, 6);
        sViewsWithIds.put(R.id.player_live, 7);
        sViewsWithIds.put(R.id.player_live_unavailable, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.program_title, 10);
        sViewsWithIds.put(R.id.show_more, 11);
        sViewsWithIds.put(R.id.program_availability, 12);
        sViewsWithIds.put(R.id.layout_program_details, 13);
        sViewsWithIds.put(R.id.program_season_number, 14);
        sViewsWithIds.put(R.id.program_episode_number, 15);
        sViewsWithIds.put(R.id.program_classification, 16);
        sViewsWithIds.put(R.id.layout_up_next, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.up_next_label, 19);
        sViewsWithIds.put(R.id.up_next_image_first, 20);
        sViewsWithIds.put(R.id.up_next_live_in_first, 21);
        sViewsWithIds.put(R.id.up_next_title_first, 22);
        sViewsWithIds.put(R.id.up_next_availability_first, 23);
        sViewsWithIds.put(R.id.up_next_classification_first, 24);
        sViewsWithIds.put(R.id.up_next_first_group, 25);
        sViewsWithIds.put(R.id.up_next_image_second, 26);
        sViewsWithIds.put(R.id.up_next_live_in_second, 27);
        sViewsWithIds.put(R.id.up_next_title_second, 28);
        sViewsWithIds.put(R.id.up_next_availability_second, 29);
        sViewsWithIds.put(R.id.up_next_classification_second, 30);
        sViewsWithIds.put(R.id.up_next_second_group, 31);
        sViewsWithIds.put(R.id.more_from_sbs, 32);
    }

    /**
     * Sizes the array at 33, one slot for each index 0 to 32. mapBindings walks the view tree once
     * and fills the slots, and the casts below rely on each index holding the expected widget
     * type.
     */
    public FragmentChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the array in the base constructor's parameter order. For example, divider, the
     * second view parameter, comes from slot 18 because R.id.divider is mapped to 18 above.
     */
    private FragmentChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.Button) bindings[32]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.Group) bindings[31]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            );
        // Clears the tags that mapBindings used to find the root, programDescription (slot 2) and
        // programGenre (slot 1), so those views carry no leftover binding markers.
        this.container.setTag(null);
        this.programDescription.setTag(null);
        this.programGenre.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules a first pass so both text views are written even if no variable is ever set;
        // with no program they are set from null.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x10, a bit tied to no variable. Because 0x10 lies inside the 0x14
     * mask, the next pass rewrites both text views. Called from the constructor, this also
     * overwrites the all-ones starting value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit waits for executeBindings. The check runs under the same lock the setters
     * use, so it sees their writes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id. An id this layout does not use returns false, so the
     * caller knows nothing was applied. A value of the wrong type fails in the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.upNextSecond == variableId) {
            setUpNextSecond((com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram) variable);
        }
        else if (BR.upNextFirst == variableId) {
            setUpNextFirst((com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram) variable);
        }
        else if (BR.programDetails == variableId) {
            setProgramDetails((com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.raltalin.ondemand.ui.channel.ChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores only, with no dirty bit and no rebind, because executeBindings evaluates nothing that
     * uses this variable.
     */
    public void setUpNextSecond(@Nullable com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram UpNextSecond) {
        this.mUpNextSecond = UpNextSecond;
    }
    /**
     * Like setUpNextSecond, the value is kept only for getUpNextFirst.
     */
    public void setUpNextFirst(@Nullable com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram UpNextFirst) {
        this.mUpNextFirst = UpNextFirst;
    }
    /**
     * The one setter that drives the views: it stores the value, sets bit 0x4, notifies observers
     * of the programDetails property and requests a rebind. For example, with bits at 0 this
     * leaves 0x4, and since 0x4 & 0x14 is 0x4, the next pass rewrites the description and genre.
     */
    public void setProgramDetails(@Nullable com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram ProgramDetails) {
        this.mProgramDetails = ProgramDetails;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.programDetails);
        super.requestRebind();
    }
    /**
     * Kept only for getViewModel; no view reads it in this class.
     */
    public void setViewModel(@Nullable com.raltalin.ondemand.ui.channel.ChannelViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Always false, because this binding registers no observable fields (super receives a count of
     * 0), so no field change can need a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the bits inside the lock. A setter that runs during this pass therefore
     * sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The program is read once, so both text views in one pass come from the same object.
        com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram programDetails = mProgramDetails;
        java.lang.String programDetailsDescription = null;
        java.lang.String genresViewModelProgramDetailsGenresZero = null;
        java.util.List<java.lang.String> programDetailsGenres = null;

        // The mask 0x14 combines bit 2 (programDetails) and bit 4 (invalidateAll); either bit
        // causes the values to be recomputed.
        if ((dirtyFlags & 0x14L) != 0) {
            // A null program leaves both strings null, and both text views are then set from null.
            if (programDetails != null) {
                programDetailsDescription = programDetails.getDescription();
                programDetailsGenres = programDetails.getGenres();
            }
            // getFromList returns null for an index outside the list, so an empty genre list shows
            // no genre instead of throwing. Only the first genre is ever shown.
            if (programDetailsGenres != null) {
                // programDetails.genres.get(0)
                genresViewModelProgramDetailsGenresZero = getFromList(programDetailsGenres, 0);
            }

        }
        if ((dirtyFlags & 0x14L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text matches the current
            // text, so an unchanged description causes no setText call on the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programDescription, programDetailsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programGenre, genresViewModelProgramDetailsGenresZero);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): upNextSecond
        flag 1 (0x2L): upNextFirst
        flag 2 (0x4L): programDetails
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

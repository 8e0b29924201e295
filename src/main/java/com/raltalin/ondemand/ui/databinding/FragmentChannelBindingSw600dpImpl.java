/*
 * Binds the channel layout exactly as FragmentChannelBindingImpl does, with the same 33 view
 * slots, the same id-to-slot table and the same two text expressions. Views are found once in the
 * constructor and handed to the base class fields. A dirty bitmask decides when the description
 * and first genre of programDetails are rewritten. The other three variables are only stored, so
 * they alone never cause the views to change.
 */
package com.raltalin.ondemand.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltalin.ondemand.ui.BR;
import com.raltalin.ondemand.ui.R;

public class FragmentChannelBindingSw600dpImpl extends FragmentChannelBinding {

    /**
     * Null because the layout includes no other layouts that would need nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table used once by mapBindings. The root takes slot 0, and the views in slots 1
     * and 2 are located by binding tag rather than by id, so they are not listed.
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
     * Allocates 33 slots, indices 0 through 32, and lets mapBindings fill them in a single walk of
     * the view tree. The casts in the private constructor expect each slot to hold the widget type
     * declared for it.
     */
    public FragmentChannelBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the slots in the exact order of the base constructor's parameters. For instance,
     * programDescription is the thirteenth view parameter and takes slot 2, one of the tagged
     * views.
     */
    private FragmentChannelBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Removes the binding tags from the three tagged views, root plus slots 2 and 1, once they
        // have been found.
        this.container.setTag(null);
        this.programDescription.setTag(null);
        this.programGenre.setTag(null);
        // Links this binding to the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Forces the initial write of both text views, which are set from null until
        // programDetails is supplied.
        invalidateAll();
    }

    /**
     * Sets the bits to exactly 0x10, the variable-free bit, and requests a rebind. Since 0x10 &
     * 0x14 is nonzero, both text views are refreshed on the next pass. It also drops whatever bits
     * were set before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports work whenever a dirty bit is set; after construction only 0x4 or 0x10 can be set
     * here.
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
     * Routes a BR variable id to its setter and returns false for ids this layout does not
     * declare. A variable of the wrong class throws ClassCastException in the cast.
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
     * Assigns the field and nothing more: no bit is set and no rebind is requested, since no
     * expression here depends on it.
     */
    public void setUpNextSecond(@Nullable com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram UpNextSecond) {
        this.mUpNextSecond = UpNextSecond;
    }
    /**
     * Same store-only behaviour; the value is visible through getUpNextFirst and nowhere else.
     */
    public void setUpNextFirst(@Nullable com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram UpNextFirst) {
        this.mUpNextFirst = UpNextFirst;
    }
    /**
     * Sets bit 0x4 under the lock, fires a property change for programDetails, then requests a
     * rebind. Passing null follows the same path and clears both text views on the next pass.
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
     * Store-only setter; the view model is never read by executeBindings.
     */
    public void setViewModel(@Nullable com.raltalin.ondemand.ui.channel.ChannelViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Always false, because no observable fields are registered (local field count 0), so a field
     * change never marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the bits and zeroes them under the lock, so changes made while the views
     * are being written are kept for a later pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of the field keeps description and genre consistent within one pass.
        com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram programDetails = mProgramDetails;
        java.lang.String programDetailsDescription = null;
        java.lang.String genresViewModelProgramDetailsGenresZero = null;
        java.util.List<java.lang.String> programDetailsGenres = null;

        // Only bit 2 (programDetails) and bit 4 (invalidateAll) matter here; for example, flags of
        // 0x10 after construction pass this test.
        if ((dirtyFlags & 0x14L) != 0) {
            // With no program, description and genre both stay null.
            if (programDetails != null) {
                programDetailsDescription = programDetails.getDescription();
                programDetailsGenres = programDetails.getGenres();
            }
            // getFromList yields null when index 0 is out of range, so an empty genre list leaves
            // the genre view blank.
            if (programDetailsGenres != null) {
                // programDetails.genres.get(0)
                genresViewModelProgramDetailsGenresZero = getFromList(programDetailsGenres, 0);
            }

        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Written in the same branch as the values above, so both views are updated together
            // or not at all.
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

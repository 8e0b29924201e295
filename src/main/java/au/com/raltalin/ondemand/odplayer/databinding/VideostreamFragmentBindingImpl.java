/*
 * Binds the phone variant of videostream_fragment: mapBindings walks the view tree once into a
 * ten-slot array whose entries become the typed fields of VideostreamFragmentBinding. Only two
 * nested bindings, the next-item panel and the skip buttons, feed the dirty flags, and
 * invalidation, lifecycle owner and execution are all forwarded to them. A change reported by
 * either one sets its bit in mDirtyFlags, so hasPendingBindings stays true until executeBindings
 * zeroes the flags and runs both nested bindings.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideostreamFragmentBindingImpl extends VideostreamFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots are 0 for the root RelativeLayout, 1 for the PlayerView, 2 for the LinearLayout, 3
        // and 4 for the included bindings, and 5 to 9 for views found by id; the 10 must match the
        // count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The skip-buttons include lives inside the PlayerView at slot 1, and its binding goes to
        // slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"layout_skip_buttons"},
            new int[] {4},
            new int[] {au.com.raltalin.ondemand.odplayer.R.layout.layout_skip_buttons});
        sIncludes.setIncludes(2, 
            new String[] {"layout_offer_next"},
            new int[] {3},
            new int[] {au.com.raltalin.ondemand.odplayer.R.layout.layout_offer_next});
        // Views found by resource id instead of by marker tag, each mapped to the slot its
        // constructor argument is read from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.recommendedCardContainer, 5);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.adUiContainer, 6);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.skipBackIcon, 7);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.skipForwardIcon, 8);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.progressOverlay, 9);
    }
    /**
     * Parent of the next-item include, kept only so its marker tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public VideostreamFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideostreamFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is continueOptions and 1 is skipOptions, as in onFieldChange;
        // adUiContainerLabel is null because this variant maps no such view.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[6]
            , null
            , (au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (au.com.raltalin.ondemand.odplayer.databinding.LayoutSkipButtonsBinding) bindings[4]
            );
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests are routed here.
        setContainedBinding(this.continueOptions);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.playbackContainer.setTag(null);
        this.playerView.setTag(null);
        setContainedBinding(this.skipOptions);
        setRootTag(root);
        // Runs last so every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 marks a full invalidation and replaces any
                // pending nested bits.
                mDirtyFlags = 0x4L;
        }
        continueOptions.invalidateAll();
        skipOptions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (continueOptions.hasPendingBindings()) {
            return true;
        }
        if (skipOptions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        continueOptions.setLifecycleOwner(lifecycleOwner);
        skipOptions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContinueOptions((au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding) object, fieldId);
            case 1 :
                return onChangeSkipOptions((au.com.raltalin.ondemand.odplayer.databinding.LayoutSkipButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContinueOptions(au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding ContinueOptions, int fieldId) {
        // Only a whole-binding change of the nested binding sets bit 0x1; any other field id is
        // ignored and returns false.
        if (fieldId == au.com.raltalin.ondemand.odplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkipOptions(au.com.raltalin.ondemand.odplayer.databinding.LayoutSkipButtonsBinding SkipOptions, int fieldId) {
        if (fieldId == au.com.raltalin.ondemand.odplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // For example, after onChangeSkipOptions sets 0x2, hasPendingBindings reports true
            // until this line zeroes the flags; the nested bindings then run their own pending
            // work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(continueOptions);
        executeBindingsOn(skipOptions);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): continueOptions
        flag 1 (0x2L): skipOptions
        flag 2 (0x4L): null
    flag mapping end*/
}

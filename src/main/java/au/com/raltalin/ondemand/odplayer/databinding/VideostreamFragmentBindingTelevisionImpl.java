/*
 * Binds the television variant of videostream_fragment with the same ten-slot walk, nested
 * bindings and dirty-flag handling as the phone variant, but with a different set of views found
 * by id. It maps adUiContainerLabel and no progress overlay, so the base class receives a TextView
 * for the label and null for progressOverlay. As in the phone variant, a whole-binding change in
 * either nested binding sets its bit, and executeBindings zeroes the flags and runs both nested
 * bindings.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideostreamFragmentBindingTelevisionImpl extends VideostreamFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots are 0 for the root RelativeLayout, 1 for the PlayerView, 2 for the LinearLayout, 3
        // for the next-item binding, 4 for the skip-buttons binding, and 5 to 9 for views found by
        // id; 10 must equal the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"layout_skip_buttons"},
            new int[] {4},
            new int[] {au.com.raltalin.ondemand.odplayer.R.layout.layout_skip_buttons});
        // The next-item include sits in the LinearLayout at slot 2, and its binding is stored in
        // slot 3.
        sIncludes.setIncludes(2, 
            new String[] {"layout_offer_next"},
            new int[] {3},
            new int[] {au.com.raltalin.ondemand.odplayer.R.layout.layout_offer_next});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.recommendedCardContainer, 5);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.adUiContainer, 6);
        // The label takes slot 7, which pushes the skip icons to slots 8 and 9 in place of the
        // overlay.
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.adUiContainerLabel, 7);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.skipBackIcon, 8);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.skipForwardIcon, 9);
    }
    /**
     * Kept only to clear the marker tag of the include's parent.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public VideostreamFragmentBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideostreamFragmentBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: continueOptions at 0 and skipOptions at 1. progressOverlay is passed
        // as null because no slot holds it in this variant.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , null
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (au.com.raltalin.ondemand.odplayer.databinding.LayoutSkipButtonsBinding) bindings[4]
            );
        // From here on, the nested binding's rebind requests are routed to this binding.
        setContainedBinding(this.continueOptions);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.playbackContainer.setTag(null);
        // Views found by marker tag have those tags reset to null here; views found by id are left
        // as they are.
        this.playerView.setTag(null);
        setContainedBinding(this.skipOptions);
        setRootTag(root);
        // Schedules the first bind once all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidation bit; assigning it drops any nested bits already
                // set.
                mDirtyFlags = 0x4L;
        }
        continueOptions.invalidateAll();
        skipOptions.invalidateAll();
        // Schedules executeBindings to run later rather than inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock, then each nested binding outside it.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Nested bindings share this binding's lifecycle owner.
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
        // Only BR._all from the nested binding sets bit 0x1 and asks for a rebind.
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

/*
 * Binds the television variant of videostream_fragment_live with an eight-slot walk. It maps the
 * ad label and both skip icons but no progress spinner, which reaches the base class as null. The
 * dirty flags track only the nested next-item binding: bit 0x1 for a whole-binding change in it,
 * and 0x2 for a full invalidation. Invalidation, lifecycle owner and execution are forwarded to
 * that nested binding, and executeBindings zeroes the flags before running it.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideostreamFragmentLiveBindingTelevisionImpl extends VideostreamFragmentLiveBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots are 0 for the root view, 1 for the LinearLayout, 2 for the next-item binding, 3
        // for the PlayerView, 4 for the ad container, 5 for the label, and 6 and 7 for the skip
        // icons; 8 must equal the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_offer_next"},
            new int[] {2},
            new int[] {au.com.raltalin.ondemand.odplayer.R.layout.layout_offer_next});
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor clears tags only for slots 0 and 1; views found by id are left as they
        // are.
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.player_view, 3);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.adUiContainer, 4);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.adUiContainerLabel, 5);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.skipBackIcon, 6);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.skipForwardIcon, 7);
    }
    /**
     * Parent of the include, held only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public VideostreamFragmentLiveBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideostreamFragmentLiveBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, continueOptions at id 0, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding) bindings[2]
            , (android.view.View) bindings[0]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            , null
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        // Routes the nested binding's rebind requests through this binding.
        setContainedBinding(this.continueOptions);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.playbackContainer.setTag(null);
        setRootTag(root);
        // The first bind is scheduled here, not run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1, since the full rebind also runs the nested
                // binding.
                mDirtyFlags = 0x2L;
        }
        continueOptions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock first, then the nested binding's pending state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (continueOptions.hasPendingBindings()) {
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
        // The nested binding follows the same lifecycle owner.
        continueOptions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContinueOptions((au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContinueOptions(au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding ContinueOptions, int fieldId) {
        // Only BR._all marks bit 0x1; finer nested changes return false and request no rebind
        // here.
        if (fieldId == au.com.raltalin.ondemand.odplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): continueOptions
        flag 1 (0x2L): null
    flag mapping end*/
}

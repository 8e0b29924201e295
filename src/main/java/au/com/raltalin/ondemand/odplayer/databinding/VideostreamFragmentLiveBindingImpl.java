/*
 * Binds the non-television variant of videostream_fragment_live: mapBindings fills a six-slot
 * array that becomes the base class fields, with the label and both skip icons passed as null.
 * Only the nested next-item binding feeds the dirty flags, and invalidation, lifecycle owner and
 * execution are forwarded to it. A whole-binding change there sets bit 0x1 and keeps
 * hasPendingBindings true until executeBindings zeroes the flags and runs it.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideostreamFragmentLiveBindingImpl extends VideostreamFragmentLiveBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots are 0 for the root view, 1 for the LinearLayout, 2 for the next-item binding, 3
        // for the spinner, 4 for the PlayerView and 5 for the ad container; 6 must equal the count
        // passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The next-item include sits in the LinearLayout at slot 1, and its binding is stored in
        // slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_offer_next"},
            new int[] {2},
            new int[] {au.com.raltalin.ondemand.odplayer.R.layout.layout_offer_next});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.progressSpinner, 3);
        // The PlayerView is found by id, so the constructor does not clear its tag.
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.player_view, 4);
        sViewsWithIds.put(au.com.raltalin.ondemand.odplayer.R.id.adUiContainer, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public VideostreamFragmentLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideostreamFragmentLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: continueOptions at id 0, the only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , null
            , (au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding) bindings[2]
            , (android.view.View) bindings[0]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , null
            , null
            );
        setContainedBinding(this.continueOptions);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.playbackContainer.setTag(null);
        setRootTag(root);
        // Schedules the first bind after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 is the full-invalidation bit, and assigning it drops a pending 0x1.
                mDirtyFlags = 0x2L;
        }
        continueOptions.invalidateAll();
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
        // Other field ids from the nested binding are ignored and return false.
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

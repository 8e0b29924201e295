/*
 * Concrete binding for activity_epg. A static table gives each tagged view id a slot, mapBindings
 * fills an eight-slot array from the inflated tree, and the private constructor hands those slots
 * to the abstract parent. Dirty-flag bookkeeping records whether a rebind is pending.
 * executeBindings only clears the flags, and the view model is stored without touching any view.
 */
package com.raltalin.ondemand.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raltalin.ondemand.ui.BR;
import com.raltalin.ondemand.ui.R;
import com.raltalin.ondemand.ui.epg.EPGViewModel;

public class ActivityEpgBindingImpl extends ActivityEpgBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout mboundView0;

    static {
        // Slot 0 is reserved for the root CoordinatorLayout, so the ids here start at 1. Slot
        // numbers must match the indices read in the private constructor; e.g. R.id.pager goes to
        // slot 6, which is cast to ViewPager2.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.sign_in_error_view, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.loading_indicator, 5);
        sViewsWithIds.put(R.id.pager, 6);
        sViewsWithIds.put(R.id.footer_learn_more, 7);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Resetting to 0 makes hasPendingBindings report false until invalidateAll sets the
            // flag again.
            this.mDirtyFlags = 0L;
        }
    }

    public ActivityEpgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityEpgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[7], (ComposeView) bindings[5], (ViewPager2) bindings[6], (NestedScrollView) bindings[4], (ComposeView) bindings[3], (Toolbar) bindings[1], (TextView) bindings[2]);
        // Starts with every bit set, so the object counts as dirty before invalidateAll narrows
        // the flags to the value 2.
        this.mDirtyFlags = -1L;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mboundView0 = coordinatorLayout;
        // The root view's tag is cleared before setRootTag registers this binding with the root.
        coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind right after construction.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true, and requestRebind schedules
            // executeBindings, which resets it to 0.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever asks
        // for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((EPGViewModel) variable);
        return true;
    }

    @Override // com.raltalin.ondemand.ui.databinding.ActivityEpgBinding
    public void setViewModel(@Nullable EPGViewModel ViewModel) {
        // Stores the model only; no dirty flag is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }
}

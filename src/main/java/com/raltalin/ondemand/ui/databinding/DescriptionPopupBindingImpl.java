/*
 * Concrete binding for description_popup. The static table assigns nine tagged views to slots 1 to
 * 9, and mapBindings fills a ten-slot array with the root ConstraintLayout in slot 0. The private
 * constructor casts each slot to its view type for the parent. With no variables or observed
 * fields, the dirty flag only tracks whether a rebind is pending.
 */
package com.raltalin.ondemand.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltalin.ondemand.ui.R;

public class DescriptionPopupBindingImpl extends DescriptionPopupBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots follow this table rather than the parent's parameter order; e.g.
        // program_classification is slot 8 and is read as bindings[8] for the constructor's third
        // view argument.
        sparseIntArray.put(R.id.program_live_in, 1);
        sViewsWithIds.put(R.id.program_image, 2);
        sViewsWithIds.put(R.id.program_title, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.program_availability, 5);
        sViewsWithIds.put(R.id.program_episode_number, 6);
        sViewsWithIds.put(R.id.program_genre, 7);
        sViewsWithIds.put(R.id.program_classification, 8);
        sViewsWithIds.put(R.id.program_description, 9);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public DescriptionPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus nine tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DescriptionPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the view type in the layout: bindings[2] is the only
        // ImageView, bindings[4] the only ImageButton, and the rest are TextViews.
        super(bindingComponent, root, 0, (ImageButton) bindings[4], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[7], (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        // All bits are set here, then narrowed to 1 by invalidateAll.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // The root view's tag is cleared before setRootTag registers this binding with the root.
        constraintLayout.setTag(null);
        setRootTag(root);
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
            // Any non-zero value reads as pending until executeBindings sets it back to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and keeps nothing, since this binding declares no variables.
        return true;
    }
}

/*
 * Binding for layout_offer_next in which the root LinearLayout is exposed as
 * continueOptionsLayout. It maps three views with mapBindings and passes all of them to the
 * parent. It tracks only whether a rebind is pending.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class LayoutOfferNextBindingImpl extends LayoutOfferNextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The two buttons fill slots 1 and 2 by id. Slot 0, the root, is not listed here.
    sViewsWithIds.put(R.id.next_cancel_button, 1);
    sViewsWithIds.put(R.id.play_next, 2);
  }

  /**
   * -1 counts as dirty until invalidateAll in the constructor sets the value to 1.
   */
  private long mDirtyFlags = -1L;

  public LayoutOfferNextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root layout plus the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutOfferNextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        );
    // Clears the tag on the root layout, the only view not found by id.
    this.continueOptionsLayout.setTag(null);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Has no variables, so any id and value are accepted and ignored.
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing to evaluate, so the rebind only clears the pending flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so every change notice returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}

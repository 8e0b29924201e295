/*
 * Television binding for layout_offer_next. It maps the same three slots as
 * LayoutOfferNextBindingImpl but passes null to the parent as continueOptionsLayout, so shared
 * code sees that field as absent. The root layout is kept in a private field instead. Like the
 * other binding, it tracks only a pending-rebind flag and has no variables.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class LayoutOfferNextBindingTelevisionImpl extends LayoutOfferNextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.next_cancel_button, 1);
    sViewsWithIds.put(R.id.play_next, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public LayoutOfferNextBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots, matching the two buttons and the root layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutOfferNextBindingTelevisionImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // null for continueOptionsLayout is the difference from LayoutOfferNextBindingImpl. Code using
    // the parent type must handle it.
    super(bindingComponent, root, 0
        , null
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag on the root, the one view not located by id.
    this.mboundView0.setTag(null);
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
      // Accepts any variable id and value without storing them.
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // A rebind only clears the flag, leaving nothing pending until the next invalidateAll.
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

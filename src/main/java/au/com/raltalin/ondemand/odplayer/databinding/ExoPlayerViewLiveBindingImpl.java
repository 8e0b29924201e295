/*
 * Concrete binding for exo_player_view_live. It builds an eight-slot bindings array with
 * mapBindings, hands the views to the parent constructor, and tracks only a pending-rebind flag.
 * The layout has no variables or observed fields, so executeBindings just clears that flag.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class ExoPlayerViewLiveBindingImpl extends ExoPlayerViewLiveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 7 are resolved by view id. Slots 0 to 2 are left for mapBindings to fill by other
    // means.
    sViewsWithIds.put(R.id.exo_shutter, 3);
    sViewsWithIds.put(R.id.exo_artwork, 4);
    sViewsWithIds.put(R.id.exo_subtitles, 5);
    sViewsWithIds.put(R.id.exo_buffering, 6);
    sViewsWithIds.put(R.id.exo_error_message, 7);
  }

  /**
   * -1 marks every bit dirty until the constructor resets the value to 1.
   */
  private long mDirtyFlags = -1L;

  public ExoPlayerViewLiveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // 8 matches the number of views passed to the parent constructor.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
  }

  private ExoPlayerViewLiveBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    super(bindingComponent, roots[0], 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[6]
        , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[0]
        , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[3]
        , (com.google.android.exoplayer2.ui.SubtitleView) bindings[5]
        );
    // Removes the tags from the three views found without an id entry (slots 0 to 2).
    this.exoContentFrame.setTag(null);
    this.exoController.setTag(null);
    this.exoOverlay.setTag(null);
    // Tags the roots with this binding, and only then requests the first rebind.
    setRootTag(roots);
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
    // There are no variables to set, so every call succeeds and nothing changes.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind. hasPendingBindings reports false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every change notice is declined by returning false.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}

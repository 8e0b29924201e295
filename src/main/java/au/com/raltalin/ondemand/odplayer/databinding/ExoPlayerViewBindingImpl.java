/*
 * Concrete binding for exo_player_view. It locates the views with ViewDataBinding.mapBindings and
 * passes them to the abstract parent. It keeps one dirty-flag word that records whether a rebind
 * is pending. This class handles no variables and no observed fields, so a rebind does nothing
 * except clear that flag.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class ExoPlayerViewBindingImpl extends ExoPlayerViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slots 4 to 8 are found by id. Slots 0 to 3 are
    // not listed here and are filled by mapBindings another way.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.exo_shutter, 4);
    sViewsWithIds.put(R.id.exo_artwork, 5);
    sViewsWithIds.put(R.id.exo_subtitles, 6);
    sViewsWithIds.put(R.id.exo_buffering, 7);
    sViewsWithIds.put(R.id.exo_error_message, 8);
  }

  /**
   * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll sets the value
   * to 1.
   */
  private long mDirtyFlags = -1L;

  public ExoPlayerViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // 9 is the size of the bindings array, one slot for each view passed to the parent
    // constructor.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
  }

  private ExoPlayerViewBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    super(bindingComponent, roots[0], 0
        , (androidx.compose.ui.platform.ComposeView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ProgressBar) bindings[7]
        , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[0]
        , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[4]
        , (com.google.android.exoplayer2.ui.SubtitleView) bindings[6]
        );
    // Clears the tags on the four views that are not located by id (slots 0 to 3).
    this.consumerAdviceOverlay.setTag(null);
    this.exoContentFrame.setTag(null);
    this.exoController.setTag(null);
    this.exoOverlay.setTag(null);
    // setRootTag marks the roots with this binding, and only after that does invalidateAll request
    // the first rebind.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough here, because the only state tracked is whether a rebind is pending
      // at all.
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
    // Accepts any id and any value, stores nothing, and always returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, a rebind only marks the binding clean. hasPendingBindings
      // then reports false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so every change notice reports false and leads to no rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}

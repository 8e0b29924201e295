/*
 * Exposes the track-selection view of the player selector dialog layout as a public field. It also
 * provides static entry points for obtaining a binding. Each inflate overload narrows to the
 * four-argument form, substituting a null parent, false for attach, or the default component where
 * one is omitted. That form inflates R.layout.player_selector_dialog through the library. The bind
 * overloads wrap a view that was already inflated from the same layout instead.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

import com.raltalin.ondemand.odplayer.SBSTrackSelectionView;

public abstract class PlayerSelectorDialogBinding extends ViewDataBinding {
  @NonNull
  public final SBSTrackSelectionView exoTrackSelectionView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  public PlayerSelectorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SBSTrackSelectionView exoTrackSelectionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exoTrackSelectionView = exoTrackSelectionView;
  }

  @NonNull
  public static PlayerSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated view is returned unattached.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static PlayerSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library creating this layout's binding class for
    // R.layout.player_selector_dialog.
    return (PlayerSelectorDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.player_selector_dialog, root, attachToRoot, component);
  }

  public static PlayerSelectorDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerSelectorDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library pick the binding class for this layout, and the
    // result is cast to this type.
    return (PlayerSelectorDialogBinding)bind(component, view, R.layout.player_selector_dialog);
  }
}

/*
 * Holds typed, final references to the views of the videostream_fragment_live layout. These are
 * the player view, the ad container, an optional label, spinner and skip icons, and the nested
 * next-item binding. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id, returning the subclass the
 * library maps that layout to. Each @Nullable field is passed as null by at least one subclass in
 * this package.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("unchecked")
public abstract class VideostreamFragmentLiveBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adUiContainer;

  @Nullable
  public final TextView adUiContainerLabel;

  @NonNull
  public final LayoutOfferNextBinding continueOptions;

  /**
   * Typed as a plain View; both subclasses fill it from slot 0, the layout's root.
   */
  @NonNull
  public final View playbackContainer;

  @NonNull
  public final PlayerView playerView;

  /**
   * Set only in the non-television variant; the television one passes null.
   */
  @Nullable
  public final ProgressBar progressSpinner;

  /**
   * Null in the non-television variant, set in the television one.
   */
  @Nullable
  public final ImageView skipBackIcon;

  @Nullable
  public final ImageView skipForwardIcon;

  /**
   * Both subclasses pass a local field count of 1, for the nested continueOptions binding.
   */
  public VideostreamFragmentLiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adUiContainer, TextView adUiContainerLabel,
      LayoutOfferNextBinding continueOptions, View playbackContainer, PlayerView playerView,
      ProgressBar progressSpinner, ImageView skipBackIcon, ImageView skipForwardIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adUiContainer = adUiContainer;
    this.adUiContainerLabel = adUiContainerLabel;
    this.continueOptions = continueOptions;
    this.playbackContainer = playbackContainer;
    this.playerView = playerView;
    this.progressSpinner = progressSpinner;
    this.skipBackIcon = skipBackIcon;
    this.skipForwardIcon = skipForwardIcon;
  }

  @NonNull
  public static VideostreamFragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default binding component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideostreamFragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static VideostreamFragmentLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideostreamFragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideostreamFragmentLiveBinding>inflateInternal(inflater, au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment_live, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideostreamFragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the inflated view is returned unattached.
    return ViewDataBinding.<VideostreamFragmentLiveBinding>inflateInternal(inflater, au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment_live, null, false, component);
  }

  @Deprecated
  public static VideostreamFragmentLiveBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideostreamFragmentLiveBinding)bind(component, view, au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment_live);
  }
}

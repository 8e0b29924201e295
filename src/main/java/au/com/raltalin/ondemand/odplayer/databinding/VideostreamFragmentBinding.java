/*
 * Holds typed, final references to the views of the videostream_fragment layout. These include the
 * player view, the ad container, the skip icons, and the two nested bindings for the skip buttons
 * and the next-item panel. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The library then
 * returns the concrete subclass it maps that layout to, and that subclass fills these fields in
 * its constructor. Each field marked @Nullable is passed as null by at least one subclass in this
 * package.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("unchecked")
public abstract class VideostreamFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adUiContainer;

  /**
   * Null in VideostreamFragmentBindingImpl, which maps no view with this id; set in the television
   * variant.
   */
  @Nullable
  public final TextView adUiContainerLabel;

  @NonNull
  public final LayoutOfferNextBinding continueOptions;

  @NonNull
  public final RelativeLayout playbackContainer;

  @NonNull
  public final PlayerView playerView;

  /**
   * Null in the television variant, which maps no progress overlay.
   */
  @Nullable
  public final ConstraintLayout progressOverlay;

  @NonNull
  public final FrameLayout recommendedCardContainer;

  @NonNull
  public final ImageView skipBackIcon;

  @NonNull
  public final ImageView skipForwardIcon;

  @NonNull
  public final LayoutSkipButtonsBinding skipOptions;

  /**
   * _localFieldCount is the number of observable members the subclass tracks; both subclasses pass
   * 2, one per nested binding.
   */
  public VideostreamFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adUiContainer, TextView adUiContainerLabel, LayoutOfferNextBinding continueOptions,
      RelativeLayout playbackContainer, PlayerView playerView, ConstraintLayout progressOverlay,
      FrameLayout recommendedCardContainer, ImageView skipBackIcon, ImageView skipForwardIcon,
      LayoutSkipButtonsBinding skipOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adUiContainer = adUiContainer;
    this.adUiContainerLabel = adUiContainerLabel;
    this.continueOptions = continueOptions;
    this.playbackContainer = playbackContainer;
    this.playerView = playerView;
    this.progressOverlay = progressOverlay;
    this.recommendedCardContainer = recommendedCardContainer;
    this.skipBackIcon = skipBackIcon;
    this.skipForwardIcon = skipForwardIcon;
    this.skipOptions = skipOptions;
  }

  @NonNull
  public static VideostreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; when attachToRoot is true the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideostreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  public static VideostreamFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideostreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideostreamFragmentBinding>inflateInternal(inflater, au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideostreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root element's layout params are not
    // resolved against any parent.
    return ViewDataBinding.<VideostreamFragmentBinding>inflateInternal(inflater, au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment, null, false, component);
  }

  @Deprecated
  public static VideostreamFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideostreamFragmentBinding)bind(component, view, au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment);
  }
}

/*
 * Holds final, typed references to the nine views of the exo_player_view layout, so callers can
 * reach them without looking each one up by id. The static inflate methods build that layout
 * through ViewDataBinding.inflateInternal. The bind methods wrap a view tree that was already
 * inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms, which do the actual work. A
 * concrete subclass finds the views and hands them to the constructor.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SubtitleView;

public abstract class ExoPlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView consumerAdviceOverlay;

  @NonNull
  public final ImageView exoArtwork;

  @NonNull
  public final ProgressBar exoBuffering;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final PlayerControlView exoController;

  @NonNull
  public final TextView exoErrorMessage;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  /**
   * Stores the views exactly as the subclass passes them in. _bindingComponent, _root and
   * _localFieldCount go to ViewDataBinding unchanged.
   */
  public ExoPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView consumerAdviceOverlay, ImageView exoArtwork, ProgressBar exoBuffering,
      AspectRatioFrameLayout exoContentFrame, PlayerControlView exoController,
      TextView exoErrorMessage, FrameLayout exoOverlay, View exoShutter,
      SubtitleView exoSubtitles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consumerAdviceOverlay = consumerAdviceOverlay;
    this.exoArtwork = exoArtwork;
    this.exoBuffering = exoBuffering;
    this.exoContentFrame = exoContentFrame;
    this.exoController = exoController;
    this.exoErrorMessage = exoErrorMessage;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
  }

  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, and attachToRoot decides whether the new tree is added to it. Both values
    // pass straight through to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload of this class ends here, and inflateInternal returns the binding for
    // R.layout.exo_player_view.
    return ViewDataBinding.<ExoPlayerViewBinding>inflateInternal(inflater, R.layout.exo_player_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to calling the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ExoPlayerViewBinding>inflateInternal(inflater, R.layout.exo_player_view, null, false, component);
  }

  public static ExoPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExoPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for a view that is already inflated. The cast holds only when the view came
    // from exo_player_view.
    return (ExoPlayerViewBinding)bind(component, view, R.layout.exo_player_view);
  }
}

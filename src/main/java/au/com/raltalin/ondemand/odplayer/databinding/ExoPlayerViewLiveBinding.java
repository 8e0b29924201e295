/*
 * Gives typed, final access to the eight views of the exo_player_view_live layout. This layout has
 * the same exo views as the plain player layout but no Compose overlay. Callers either inflate the
 * layout with an inflate overload or wrap an existing tree with bind. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms, which call
 * inflateInternal or ViewDataBinding.bind with R.layout.exo_player_view_live.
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

import au.com.raltalin.ondemand.odplayer.R;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SubtitleView;

public abstract class ExoPlayerViewLiveBinding extends ViewDataBinding {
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
   * Receives the views that the concrete subclass found and stores them in the final fields. The
   * first three arguments go to ViewDataBinding.
   */
  public ExoPlayerViewLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView exoArtwork, ProgressBar exoBuffering, AspectRatioFrameLayout exoContentFrame,
      PlayerControlView exoController, TextView exoErrorMessage, FrameLayout exoOverlay,
      View exoShutter, SubtitleView exoSubtitles) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static ExoPlayerViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root. A null root leaves the tree unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExoPlayerViewLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and without attaching, by way of the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExoPlayerViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.exo_player_view_live and returns the binding that belongs
    // to the new tree.
    return ViewDataBinding.<ExoPlayerViewLiveBinding>inflateInternal(inflater, R.layout.exo_player_view_live, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExoPlayerViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExoPlayerViewLiveBinding>inflateInternal(inflater, R.layout.exo_player_view_live, null, false, component);
  }

  public static ExoPlayerViewLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExoPlayerViewLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from exo_player_view_live, or the cast to this type does not hold.
    return (ExoPlayerViewLiveBinding)bind(component, view, R.layout.exo_player_view_live);
  }
}

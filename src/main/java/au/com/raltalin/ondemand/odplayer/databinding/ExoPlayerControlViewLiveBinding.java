/*
 * Holds typed references to the views of the exo_player_control_view_live layout. It has play and
 * pause buttons but, unlike the on-demand binding, no rewind, fast-forward, time bar or position
 * fields. The static inflate and bind methods pass that layout id to the data binding library,
 * which returns a concrete subclass whose constructor assigns each final field once. Nullable
 * fields are those that one of the two layout variants does not contain, so callers must check
 * them before use.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import au.com.raltalin.ondemand.odplayer.R;

public abstract class ExoPlayerControlViewLiveBinding extends ViewDataBinding {
  @NonNull
  public final View buttonSettings;

  @NonNull
  public final View buttonSubtitles;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineTop;

  @NonNull
  public final TextView labelPlayerSubtitle;

  @NonNull
  public final TextView labelPlayerTitle;

  /**
   * Non-null in both variants, unlike liveText, which only one variant has.
   */
  @NonNull
  public final ImageView liveIcon;

  @Nullable
  public final TextView liveText;

  @Nullable
  public final MediaRouteButton mediaRouteButton;

  @Nullable
  public final ImageButton playerCloseButton;

  /**
   * The root view; both subclasses cast slot 0 to ConstraintLayout, so the layout's root must be
   * one.
   */
  @NonNull
  public final ConstraintLayout playerContainer;

  /**
   * Present only in the television variant.
   */
  @Nullable
  public final RelativeLayout relativeLayout;

  /**
   * _localFieldCount is 0 from both subclasses, meaning no observed fields.
   */
  public ExoPlayerControlViewLiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View buttonSettings, View buttonSubtitles, ImageButton exoPause,
      ImageButton exoPlay, Guideline guidelineBottom, Guideline guidelineTop,
      TextView labelPlayerSubtitle, TextView labelPlayerTitle, ImageView liveIcon, TextView liveText,
      MediaRouteButton mediaRouteButton, ImageButton playerCloseButton,
      ConstraintLayout playerContainer, RelativeLayout relativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSettings = buttonSettings;
    this.buttonSubtitles = buttonSubtitles;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.labelPlayerSubtitle = labelPlayerSubtitle;
    this.labelPlayerTitle = labelPlayerTitle;
    this.liveIcon = liveIcon;
    this.liveText = liveText;
    this.mediaRouteButton = mediaRouteButton;
    this.playerCloseButton = playerCloseButton;
    this.playerContainer = playerContainer;
    this.relativeLayout = relativeLayout;
  }

  @NonNull
  public static ExoPlayerControlViewLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExoPlayerControlViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with no parent.
    return ViewDataBinding.<ExoPlayerControlViewLiveBinding>inflateInternal(inflater, R.layout.exo_player_control_view_live, null, false, component);
  }

  @NonNull
  public static ExoPlayerControlViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExoPlayerControlViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root joins parent during inflation.
    return ViewDataBinding.<ExoPlayerControlViewLiveBinding>inflateInternal(inflater, R.layout.exo_player_control_view_live, parent, attachToParent, component);
  }

  public static ExoPlayerControlViewLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExoPlayerControlViewLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; the cast fails if the view belongs to another
    // layout.
    return (ExoPlayerControlViewLiveBinding)bind(component, view, R.layout.exo_player_control_view_live);
  }
}

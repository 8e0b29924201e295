/*
 * Holds typed references to the views of the exo_player_control_view layout, so player code can
 * reach the play, pause, rewind and fast-forward buttons, the time bar, the position and duration
 * text and the title labels as fields. The static inflate and bind methods pass that layout id to
 * the data binding library, which builds or wraps the view tree and returns a concrete subclass.
 * That subclass's constructor fills every final field once. Each field marked nullable is one that
 * at least one layout variant lacks, so callers must null-check it.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import au.com.raltalin.ondemand.odplayer.R;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public abstract class ExoPlayerControlViewBinding extends ViewDataBinding {
  @NonNull
  public final View buttonSettings;

  @NonNull
  public final View buttonSubtitles;

  /**
   * Null in the television variant, which passes null here along with the guidelines, live icon,
   * media route button, button row and close button.
   */
  @Nullable
  public final ComposeView consumerAdviceOverlay;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final Button exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final Button exoRew;

  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineTop;

  @NonNull
  public final TextView labelPlayerSubtitle;

  @NonNull
  public final TextView labelPlayerTitle;

  @Nullable
  public final TextView liveIcon;

  @Nullable
  public final MediaRouteButton mediaRouteButton;

  @Nullable
  public final ConstraintLayout playerButtons;

  @Nullable
  public final ImageButton playerCloseButton;

  /**
   * Always the layout's root view, taken from binding slot 0 by each subclass.
   */
  @NonNull
  public final View playerContainer;

  /**
   * Present only in the television variant; the other variant passes null.
   */
  @Nullable
  public final LinearLayout transportControlsContainer;

  /**
   * Only subclasses call this, passing views they have already found and cast. _localFieldCount is
   * the number of observed fields, and both subclasses pass 0.
   */
  public ExoPlayerControlViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View buttonSettings, View buttonSubtitles, ComposeView consumerAdviceOverlay,
      TextView exoDuration, Button exoFfwd, ImageButton exoPause, ImageButton exoPlay,
      TextView exoPosition, DefaultTimeBar exoProgress, Button exoRew, Guideline guidelineBottom,
      Guideline guidelineTop, TextView labelPlayerSubtitle, TextView labelPlayerTitle,
      TextView liveIcon, MediaRouteButton mediaRouteButton, ConstraintLayout playerButtons,
      ImageButton playerCloseButton, View playerContainer, LinearLayout transportControlsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSettings = buttonSettings;
    this.buttonSubtitles = buttonSubtitles;
    this.consumerAdviceOverlay = consumerAdviceOverlay;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.labelPlayerSubtitle = labelPlayerSubtitle;
    this.labelPlayerTitle = labelPlayerTitle;
    this.liveIcon = liveIcon;
    this.mediaRouteButton = mediaRouteButton;
    this.playerButtons = playerButtons;
    this.playerCloseButton = playerCloseButton;
    this.playerContainer = playerContainer;
    this.transportControlsContainer = transportControlsContainer;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, so the no-argument and component forms build the same
    // binding unless a default component has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params on the root are not resolved
    // against any container.
    return ViewDataBinding.<ExoPlayerControlViewBinding>inflateInternal(inflater, R.layout.exo_player_control_view, null, false, component);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the root is added to parent as part of inflation.
    return ViewDataBinding.<ExoPlayerControlViewBinding>inflateInternal(inflater, R.layout.exo_player_control_view, parent, attachToParent, component);
  }

  public static ExoPlayerControlViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExoPlayerControlViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already-inflated view instead of inflating a new one. The view must come from this
    // layout, and the cast fails if the library returns a binding for some other layout.
    return (ExoPlayerControlViewBinding)bind(component, view, R.layout.exo_player_control_view);
  }
}

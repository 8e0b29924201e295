/*
 * Declares the typed binding for the channel layout, R.layout.fragment_channel. It holds one final
 * reference per view and four bindable variables: the displayed program, two up-next programs and
 * a view model. Callers obtain an instance through inflate or bind, which pass the layout id to
 * ViewDataBinding and receive a concrete subclass. That subclass fills the view fields through the
 * constructor. Variables arrive through the abstract setters, where each subclass decides which
 * changes schedule a rebind, and the getters return the last stored value.
 */
package com.raltalin.ondemand.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltalin.ondemand.model.fda.epg.EPGPlaceholderProgram;
import com.raltalin.ondemand.ui.R;
import com.raltalin.ondemand.ui.channel.ChannelViewModel;

/**
 * Abstract so that each subclass supplies its own setters and binding logic while sharing these
 * view fields. The fields are final and assigned once in the constructor, so a binding never
 * points at a different view afterwards.
 */
public abstract class FragmentChannelBinding extends ViewDataBinding {
  /**
   * Root view of the layout; both subclasses pass slot 0 of their bindings array here.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ConstraintLayout layoutProgramDetails;

  @NonNull
  public final ConstraintLayout layoutUpNext;

  @NonNull
  public final ConstraintLayout liveTvContainer;

  @NonNull
  public final Button moreFromSbs;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView player;

  @NonNull
  public final TextView playerLive;

  @NonNull
  public final TextView playerLiveUnavailable;

  @NonNull
  public final TextView programAvailability;

  @NonNull
  public final TextView programClassification;

  @NonNull
  public final TextView programDescription;

  @NonNull
  public final TextView programEpisodeNumber;

  @NonNull
  public final TextView programGenre;

  @NonNull
  public final TextView programSeasonNumber;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton showMore;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final TextView upNextAvailabilityFirst;

  @NonNull
  public final TextView upNextAvailabilitySecond;

  @NonNull
  public final TextView upNextClassificationFirst;

  @NonNull
  public final TextView upNextClassificationSecond;

  /**
   * A ConstraintLayout Group, so changing its visibility affects every view it references rather
   * than a single widget.
   */
  @NonNull
  public final Group upNextFirstGroup;

  @NonNull
  public final ImageView upNextImageFirst;

  @NonNull
  public final ImageView upNextImageSecond;

  @NonNull
  public final TextView upNextLabel;

  @NonNull
  public final TextView upNextLiveInFirst;

  @NonNull
  public final TextView upNextLiveInSecond;

  /**
   * Second Group, covering the views of the second up-next entry in the same way.
   */
  @NonNull
  public final Group upNextSecondGroup;

  @NonNull
  public final TextView upNextTitleFirst;

  @NonNull
  public final TextView upNextTitleSecond;

  /**
   * Backing field for the programDetails variable; protected so subclass setters can write it and
   * their executeBindings can read its description and genres. Null is allowed and leads to both
   * text views being set from null.
   */
  @Bindable
  protected EPGPlaceholderProgram mProgramDetails;

  /**
   * Written by the subclass setter only; no binding expression in the subclasses reads it, so
   * setting it has no direct effect on the views.
   */
  @Bindable
  protected EPGPlaceholderProgram mUpNextFirst;

  /**
   * Same as mUpNextFirst: stored for the getter, not read by any binding expression.
   */
  @Bindable
  protected EPGPlaceholderProgram mUpNextSecond;

  /**
   * Stored for getViewModel; the subclasses bind no view to it.
   */
  @Bindable
  protected ChannelViewModel mViewModel;

  /**
   * Receives every view already located by the subclass and stores it. _localFieldCount is the
   * number of observable fields the base class tracks, and both subclasses pass 0. The subclass
   * argument lists must follow this parameter order exactly, because many neighbouring parameters
   * share a type and a swap would still compile.
   */
  public FragmentChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView divider, ConstraintLayout layoutProgramDetails,
      ConstraintLayout layoutUpNext, ConstraintLayout liveTvContainer, Button moreFromSbs,
      ImageView playIcon, ImageView player, TextView playerLive, TextView playerLiveUnavailable,
      TextView programAvailability, TextView programClassification, TextView programDescription,
      TextView programEpisodeNumber, TextView programGenre, TextView programSeasonNumber,
      TextView programTitle, ProgressBar progress, ImageButton showMore, ImageView titleLogo,
      TextView upNextAvailabilityFirst, TextView upNextAvailabilitySecond,
      TextView upNextClassificationFirst, TextView upNextClassificationSecond,
      Group upNextFirstGroup, ImageView upNextImageFirst, ImageView upNextImageSecond,
      TextView upNextLabel, TextView upNextLiveInFirst, TextView upNextLiveInSecond,
      Group upNextSecondGroup, TextView upNextTitleFirst, TextView upNextTitleSecond) {
    // ViewDataBinding gets the root view and field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.layoutProgramDetails = layoutProgramDetails;
    this.layoutUpNext = layoutUpNext;
    this.liveTvContainer = liveTvContainer;
    this.moreFromSbs = moreFromSbs;
    this.playIcon = playIcon;
    this.player = player;
    this.playerLive = playerLive;
    this.playerLiveUnavailable = playerLiveUnavailable;
    this.programAvailability = programAvailability;
    this.programClassification = programClassification;
    this.programDescription = programDescription;
    this.programEpisodeNumber = programEpisodeNumber;
    this.programGenre = programGenre;
    this.programSeasonNumber = programSeasonNumber;
    this.programTitle = programTitle;
    this.progress = progress;
    this.showMore = showMore;
    this.titleLogo = titleLogo;
    this.upNextAvailabilityFirst = upNextAvailabilityFirst;
    this.upNextAvailabilitySecond = upNextAvailabilitySecond;
    this.upNextClassificationFirst = upNextClassificationFirst;
    this.upNextClassificationSecond = upNextClassificationSecond;
    this.upNextFirstGroup = upNextFirstGroup;
    this.upNextImageFirst = upNextImageFirst;
    this.upNextImageSecond = upNextImageSecond;
    this.upNextLabel = upNextLabel;
    this.upNextLiveInFirst = upNextLiveInFirst;
    this.upNextLiveInSecond = upNextLiveInSecond;
    this.upNextSecondGroup = upNextSecondGroup;
    this.upNextTitleFirst = upNextTitleFirst;
    this.upNextTitleSecond = upNextTitleSecond;
  }

  /**
   * Implementations store the value and may mark it dirty; in both subclasses this is the only
   * setter that schedules a rebind.
   */
  public abstract void setProgramDetails(@Nullable EPGPlaceholderProgram programDetails);

  @Nullable
  public EPGPlaceholderProgram getProgramDetails() {
    return mProgramDetails;
  }

  /**
   * Both implementations shown only store this value, without requesting a rebind.
   */
  public abstract void setUpNextFirst(@Nullable EPGPlaceholderProgram upNextFirst);

  @Nullable
  public EPGPlaceholderProgram getUpNextFirst() {
    return mUpNextFirst;
  }

  public abstract void setUpNextSecond(@Nullable EPGPlaceholderProgram upNextSecond);

  @Nullable
  public EPGPlaceholderProgram getUpNextSecond() {
    return mUpNextSecond;
  }

  /**
   * Implementations store the view model for getViewModel and trigger no view update.
   */
  public abstract void setViewModel(@Nullable ChannelViewModel viewModel);

  @Nullable
  public ChannelViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds with the app-wide default DataBindingComponent. attachToRoot follows LayoutInflater
   * rules: when true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the view is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and returns the binding registered for that layout id. The
   * generic type argument fixes the return type to FragmentChannelBinding.
   */
  @NonNull
  @Deprecated
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChannelBinding>inflateInternal(inflater, R.layout.fragment_channel, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChannelBinding>inflateInternal(inflater, R.layout.fragment_channel, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_channel instead of inflating a new one.
   */
  public static FragmentChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id; the cast assumes that binding
    // is a FragmentChannelBinding.
    return (FragmentChannelBinding)bind(component, view, R.layout.fragment_channel);
  }
}

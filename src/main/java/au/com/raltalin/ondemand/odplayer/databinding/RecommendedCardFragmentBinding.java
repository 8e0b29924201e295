/*
 * Holds typed references to the views of the recommended card layout, including its images,
 * buttons, text views, guidelines and root container. The constructor receives these views and
 * stores each one unchanged. Subclasses supply them from a mapped view array. The static inflate
 * overloads all reach inflateInternal with R.layout.recommended_card_fragment, and the bind
 * overloads reach the library's bind with that same layout id. Where an argument is omitted, they
 * use a null parent, false for attach, or the default component.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public abstract class RecommendedCardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final Button btCredits;

  @NonNull
  public final Button btFavourite;

  @NonNull
  public final Button btPlay;

  @NonNull
  public final TextView cc;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView gradient;

  @NonNull
  public final ConstraintLayout recCardContainer;

  /**
   * This is the only field marked nullable, because one subclass passes null when its id table has
   * no slot for this guideline. Callers must check it before use.
   */
  @Nullable
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Subclasses pass views by slot index in this parameter order. Swapping two parameters of the
   * same type would compile but silently swap the fields.
   */
  public RecommendedCardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundImage, Guideline bottomGuideline, ImageView btClose,
      Button btCredits, Button btFavourite, Button btPlay, TextView cc, TextView description,
      ImageView gradient, ConstraintLayout recCardContainer, Guideline startGuideline,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.bottomGuideline = bottomGuideline;
    this.btClose = btClose;
    this.btCredits = btCredits;
    this.btFavourite = btFavourite;
    this.btPlay = btPlay;
    this.cc = cc;
    this.description = description;
    this.gradient = gradient;
    this.recCardContainer = recCardContainer;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static RecommendedCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendedCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the view unattached.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static RecommendedCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendedCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library creating a subclass of this type for
    // R.layout.recommended_card_fragment.
    return (RecommendedCardFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recommended_card_fragment, root, attachToRoot, component);
  }

  public static RecommendedCardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendedCardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create around the existing view, and
    // the result is cast to this type.
    return (RecommendedCardFragmentBinding)bind(component, view, R.layout.recommended_card_fragment);
  }
}

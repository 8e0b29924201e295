/*
 * Exposes the continue-options layout and its two buttons from layout_offer_next as typed fields.
 * Callers obtain them either by inflating that layout or by binding an existing tree. The shorter
 * inflate and bind overloads add DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated forms, which do the work. Different subclasses may fill the fields differently.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public abstract class LayoutOfferNextBinding extends ViewDataBinding {
  @Nullable
  public final LinearLayout continueOptionsLayout;

  @NonNull
  public final Button nextCancelButton;

  @NonNull
  public final Button playNext;

  /**
   * Stores the three views as given, including a null continueOptionsLayout.
   */
  public LayoutOfferNextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout continueOptionsLayout, Button nextCancelButton, Button playNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueOptionsLayout = continueOptionsLayout;
    this.nextCancelButton = nextCancelButton;
    this.playNext = playNext;
  }

  @NonNull
  public static LayoutOfferNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. Otherwise root, which may be null, is not
    // changed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutOfferNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOfferNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_offer_next and returns the binding that matches it.
    return ViewDataBinding.<LayoutOfferNextBinding>inflateInternal(inflater, R.layout.layout_offer_next, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutOfferNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOfferNextBinding>inflateInternal(inflater, R.layout.layout_offer_next, null, false, component);
  }

  public static LayoutOfferNextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOfferNextBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from layout_offer_next, since the result is cast to this
    // type.
    return (LayoutOfferNextBinding)bind(component, view, R.layout.layout_offer_next);
  }
}

/*
 * Holds typed, final references to the container, the two guidelines and the three buttons of
 * layout_skip_buttons. Code can reach these views directly instead of looking them up by id. A
 * binding comes either from inflating the layout or from wrapping a tree that was already inflated
 * from it. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). They forward to the deprecated forms, which alone call
 * inflateInternal or ViewDataBinding.bind with R.layout.layout_skip_buttons.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public abstract class LayoutSkipButtonsBinding extends ViewDataBinding {
  /**
   * The two guidelines are exposed together with the buttons they help position in the
   * ConstraintLayout.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageButton skipCloseButton;

  @NonNull
  public final ConstraintLayout skipContainer;

  @NonNull
  public final Button skipIntroButton;

  @NonNull
  public final Button skipRecapButton;

  /**
   * Stores the six views exactly as given. Each field is final, so a different tree needs a new
   * binding.
   */
  public LayoutSkipButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottom, Guideline guidelineTop, ImageButton skipCloseButton,
      ConstraintLayout skipContainer, Button skipIntroButton, Button skipRecapButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.skipCloseButton = skipCloseButton;
    this.skipContainer = skipContainer;
    this.skipIntroButton = skipIntroButton;
    this.skipRecapButton = skipRecapButton;
  }

  @NonNull
  public static LayoutSkipButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. When attachToRoot is true, the inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSkipButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and without attaching the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSkipButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload of this class reaches inflateInternal here with
    // R.layout.layout_skip_buttons.
    return ViewDataBinding.<LayoutSkipButtonsBinding>inflateInternal(inflater, R.layout.layout_skip_buttons, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSkipButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<LayoutSkipButtonsBinding>inflateInternal(inflater, R.layout.layout_skip_buttons, null, false, component);
  }

  public static LayoutSkipButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSkipButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_skip_buttons.
    return (LayoutSkipButtonsBinding)bind(component, view, R.layout.layout_skip_buttons);
  }
}

/*
 * Exposes the two views of the video stream layout as public fields: a ComposeView for errors and
 * the root ConstraintLayout. The constructor stores both views as given. The inflate and bind
 * overloads narrow to the forms that call inflateInternal or the library's bind with
 * R.layout.videostream_activity. Where an argument is omitted, they substitute a null parent,
 * false for attach, or the default component.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public abstract class VideostreamActivityBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView videoError;

  @NonNull
  public final ConstraintLayout videoStream;

  /**
   * _localFieldCount counts the observable fields the subclass tracks, and the implementation
   * passes 0.
   */
  public VideostreamActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView videoError, ConstraintLayout videoStream) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoError = videoError;
    this.videoStream = videoStream;
  }

  @NonNull
  public static VideostreamActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideostreamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false gives an unattached view.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static VideostreamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideostreamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library creating this type's subclass for
    // R.layout.videostream_activity.
    return (VideostreamActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.videostream_activity, root, attachToRoot, component);
  }

  public static VideostreamActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideostreamActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for the existing view, and the result is cast to
    // this type.
    return (VideostreamActivityBinding)bind(component, view, R.layout.videostream_activity);
  }
}

/*
 * Abstract binding for the activity_login_result layout, whose one exposed view is the textToken
 * TextView. Every inflate and bind overload forwards to ViewDataBinding with the
 * activity_login_result layout id, using the default binding component unless one is passed. The
 * concrete subclass supplies the view through the constructor.
 */
package com.raltalin.ondemand.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltalin.ondemand.ui.R;

public abstract class ActivityLoginResultBinding extends ViewDataBinding {
    @NonNull
    public final TextView textToken;

    /**
     * _localFieldCount goes straight to the base class; the TextView comes from the subclass's
     * slot 1.
     */
    public ActivityLoginResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textToken) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textToken = textToken;
    }

    @NonNull
    public static ActivityLoginResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether root receives the
        // inflated tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityLoginResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_result, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated detached from any parent, so the caller must add the returned root view itself.
        return (ActivityLoginResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_result, null, false, component);
    }

    public static ActivityLoginResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must be the root of an inflated activity_login_result layout for the
        // cast to hold.
        return (ActivityLoginResultBinding) ViewDataBinding.bind(component, view, R.layout.activity_login_result);
    }
}

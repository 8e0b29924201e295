/*
 * Abstract binding for the activity_epg layout. It holds typed references to the toolbar and its
 * title, the sign-in error and loading Compose views, the scroll view, the pager and the footer
 * link, plus a bindable EPGViewModel. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the activity_epg layout id. The
 * concrete subclass fills the view fields through the constructor. Callers inflate or bind first,
 * then set the view model.
 */
package com.raltalin.ondemand.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raltalin.ondemand.ui.R;
import com.raltalin.ondemand.ui.epg.EPGViewModel;

public abstract class ActivityEpgBinding extends ViewDataBinding {
    @NonNull
    public final TextView footerLearnMore;
    @NonNull
    public final ComposeView loadingIndicator;
    @Bindable
    protected EPGViewModel mViewModel;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ComposeView signInErrorView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    public abstract void setViewModel(@Nullable EPGViewModel viewModel);

    /**
     * The subclass passes the views in the order its id table maps them, and _localFieldCount goes
     * to the base class unchanged.
     */
    public ActivityEpgBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView footerLearnMore, ComposeView loadingIndicator, ViewPager2 pager, NestedScrollView scrollView, ComposeView signInErrorView, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLearnMore = footerLearnMore;
        this.loadingIndicator = loadingIndicator;
        this.pager = pager;
        this.scrollView = scrollView;
        this.signInErrorView = signInErrorView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Nullable
    public EPGViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent; attachToRoot decides whether the
        // inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityEpgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_epg, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root's layout parameters from a parent
        // are not applied until the caller adds the root to a container.
        return (ActivityEpgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_epg, null, false, component);
    }

    public static ActivityEpgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEpgBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_epg layout for the cast to this
        // binding type to hold.
        return (ActivityEpgBinding) ViewDataBinding.bind(component, view, R.layout.activity_epg);
    }
}

/*
 * Abstract binding for the description_popup layout. It exposes a cancel ImageButton, a program
 * ImageView and seven program TextViews: title, availability, live-in, episode number, genre,
 * classification and description. Every inflation and binding overload routes into ViewDataBinding
 * with the description_popup layout id. The concrete subclass passes in the views it found, and no
 * bindable variable is declared.
 */
package com.raltalin.ondemand.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltalin.ondemand.ui.R;

public abstract class DescriptionPopupBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton cancelButton;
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
    public final ImageView programImage;
    @NonNull
    public final TextView programLiveIn;
    @NonNull
    public final TextView programTitle;

    /**
     * Argument order differs from slot order: the subclass passes slot 4 (the cancel button) first
     * and slot 3 (the title) last. A new view must therefore be added here and in the subclass
     * call at the same position.
     */
    public DescriptionPopupBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton cancelButton, TextView programAvailability, TextView programClassification, TextView programDescription, TextView programEpisodeNumber, TextView programGenre, ImageView programImage, TextView programLiveIn, TextView programTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.programAvailability = programAvailability;
        this.programClassification = programClassification;
        this.programDescription = programDescription;
        this.programEpisodeNumber = programEpisodeNumber;
        this.programGenre = programGenre;
        this.programImage = programImage;
        this.programLiveIn = programLiveIn;
        this.programTitle = programTitle;
    }

    @NonNull
    public static DescriptionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the view is attached to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DescriptionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DescriptionPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.description_popup, root, attachToRoot, component);
    }

    @NonNull
    public static DescriptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DescriptionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller must add the returned root to a container.
        return (DescriptionPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.description_popup, null, false, component);
    }

    public static DescriptionPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DescriptionPopupBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated description_popup layout, or the cast fails.
        return (DescriptionPopupBinding) ViewDataBinding.bind(component, view, R.layout.description_popup);
    }
}

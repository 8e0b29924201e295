/*
 * View binding for the description_show_more layout, whose root must be a ConstraintLayout holding
 * five TextViews: classification, description, episode number, genre and season number. bind looks
 * each child up by id in a fixed order and builds the binding only when all five are found.
 * inflate creates the tree and then calls bind, so both paths share the same checks. There are no
 * dirty flags or rebind step.
 */
package com.raltalin.ondemand.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltalin.ondemand.ui.R;

public final class DescriptionShowMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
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

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private DescriptionShowMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView programClassification, @NonNull TextView programDescription, @NonNull TextView programEpisodeNumber, @NonNull TextView programGenre, @NonNull TextView programSeasonNumber) {
        this.rootView = rootView;
        this.programClassification = programClassification;
        this.programDescription = programDescription;
        this.programEpisodeNumber = programEpisodeNumber;
        this.programGenre = programGenre;
        this.programSeasonNumber = programSeasonNumber;
    }

    @NonNull
    public static DescriptionShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller adds the returned root view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DescriptionShowMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned View is the layout's own root rather
        // than parent; it is added by hand below. parent must not be null when attachToParent is
        // true, since addView is called on it.
        View root = inflater.inflate(R.layout.description_show_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DescriptionShowMoreBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup returns null it still names the view
        // that failed; e.g. if program_genre is absent, id holds R.id.program_genre at the throw.
        int id = R.id.program_classification;
        TextView programClassification = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (programClassification != null) {
            id = R.id.program_description;
            TextView programDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (programDescription != null) {
                id = R.id.program_episode_number;
                TextView programEpisodeNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (programEpisodeNumber != null) {
                    id = R.id.program_genre;
                    TextView programGenre = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (programGenre != null) {
                        id = R.id.program_season_number;
                        TextView programSeasonNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (programSeasonNumber != null) {
                            // The cast requires the layout's root to be a ConstraintLayout; any
                            // other root type fails here with a ClassCastException.
                            return new DescriptionShowMoreBinding((ConstraintLayout) rootView, programClassification, programDescription, programEpisodeNumber, programGenre, programSeasonNumber);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name of the failing id goes into
        // the message, and a NullPointerException is thrown instead of returning a partial
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

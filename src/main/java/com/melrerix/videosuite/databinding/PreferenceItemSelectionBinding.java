/*
 * Binds the preference_item_selection layout, a RelativeLayout root holding an icon ImageView and
 * a title TextView, to typed final fields. Both inflate overloads inflate the layout and pass the
 * root to bind, which also works on a root inflated elsewhere. bind looks up the icon before the
 * title and returns only when both exist; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class PreferenceItemSelectionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView preferenceItemIcon;

    @NonNull
    public final TextView preferenceItemTitle;

    private PreferenceItemSelectionBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView preferenceItemIcon, @NonNull TextView preferenceItemTitle) {
        this.rootView = rootView;
        this.preferenceItemIcon = preferenceItemIcon;
        this.preferenceItemTitle = preferenceItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the parent only supplies layout parameters; the addView below attaches
        // the root, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.preference_item_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceItemSelectionBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // If the icon and the title are both absent, the message names preference_item_icon
            // because this lookup runs first.
            id = R.id.preference_item_icon;
            ImageView preferenceItemIcon = rootView.findViewById(id);
            if (preferenceItemIcon == null) {
                break missingId;
            }

            id = R.id.preference_item_title;
            TextView preferenceItemTitle = rootView.findViewById(id);
            if (preferenceItemTitle == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, otherwise ClassCastException is thrown.
            return new PreferenceItemSelectionBinding((RelativeLayout) rootView, preferenceItemIcon,
                    preferenceItemTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, giving a readable
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

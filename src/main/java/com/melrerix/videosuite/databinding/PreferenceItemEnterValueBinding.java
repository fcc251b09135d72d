/*
 * Binds the preference_item_enter_value layout, a RelativeLayout root holding two TextViews for a
 * title and a displayed value, to typed final fields. Both inflate overloads inflate the layout
 * and pass the root to bind, which is also usable on an existing root. bind resolves the title and
 * then the value, returning only when both are present and otherwise throwing a
 * NullPointerException naming the first missing id.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class PreferenceItemEnterValueBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView preferenceItemTitle;

    @NonNull
    public final TextView preferenceItemValue;

    private PreferenceItemEnterValueBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView preferenceItemTitle, @NonNull TextView preferenceItemValue) {
        this.rootView = rootView;
        this.preferenceItemTitle = preferenceItemTitle;
        this.preferenceItemValue = preferenceItemValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceItemEnterValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceItemEnterValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only, since attach is false; the addView below
        // attaches the root, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.preference_item_enter_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceItemEnterValueBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // With both ids absent, the exception names preference_item_title because this lookup
            // runs first and the block exits at the first null.
            id = R.id.preference_item_title;
            TextView preferenceItemTitle = rootView.findViewById(id);
            if (preferenceItemTitle == null) {
                break missingId;
            }

            id = R.id.preference_item_value;
            // The value is bound as a plain TextView here, so it shows a value rather than
            // offering an editable field.
            TextView preferenceItemValue = rootView.findViewById(id);
            if (preferenceItemValue == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, otherwise ClassCastException is thrown.
            return new PreferenceItemEnterValueBinding((RelativeLayout) rootView, preferenceItemTitle,
                    preferenceItemValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

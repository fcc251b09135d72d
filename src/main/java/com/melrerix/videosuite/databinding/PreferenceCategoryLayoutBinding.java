/*
 * Binds the preference_category_layout layout, a FrameLayout root around one title TextView, to a
 * typed field. Both inflate overloads inflate the layout and hand the root to bind, which callers
 * can also use directly on an existing root. bind resolves preference_category_title and throws a
 * NullPointerException with the id's resource name when it is absent, so a returned binding always
 * holds a non-null title.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class PreferenceCategoryLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView preferenceCategoryTitle;

    private PreferenceCategoryLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView preferenceCategoryTitle) {
        this.rootView = rootView;
        this.preferenceCategoryTitle = preferenceCategoryTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout parameters, with attach false; the addView
        // below attaches the root, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.preference_category_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceCategoryLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // findViewById searches the root and all of its descendants for this id.
            id = R.id.preference_category_title;
            TextView preferenceCategoryTitle = rootView.findViewById(id);
            if (preferenceCategoryTitle == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout root; any other root class fails here with
            // ClassCastException.
            return new PreferenceCategoryLayoutBinding((FrameLayout) rootView,
                    preferenceCategoryTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the preference_item_social layout, a LinearLayout root whose children carry the
 * framework's standard preference ids, to typed final fields. Both inflate overloads inflate the
 * layout and pass the root to bind, which can also take a root inflated elsewhere. bind resolves
 * the icon, icon frame, summary, title and widget frame in that order, mixing platform ids and app
 * ids. A missing child stops binding with a NullPointerException naming the first absent id.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.internal.PreferenceImageView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class PreferenceItemSocialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PreferenceImageView icon;

    @NonNull
    public final FrameLayout iconFrame;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout widgetFrame;

    private PreferenceItemSocialBinding(@NonNull LinearLayout rootView,
            @NonNull PreferenceImageView icon, @NonNull FrameLayout iconFrame,
            @NonNull TextView summary, @NonNull TextView title,
            @NonNull LinearLayout widgetFrame) {
        this.rootView = rootView;
        this.icon = icon;
        this.iconFrame = iconFrame;
        this.summary = summary;
        this.title = title;
        this.widgetFrame = widgetFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceItemSocialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceItemSocialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters because attach is false; the addView below
        // attaches the root and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.preference_item_social, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceItemSocialBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // This id and the summary, title and widget frame ids come from android.R, while
            // icon_frame comes from the app's R; getResourceName below resolves either kind, so
            // the error message names the right package.
            id = android.R.id.icon;
            // The icon is assigned as the androidx.preference PreferenceImageView, so the layout
            // must use that class for this id.
            PreferenceImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_frame;
            FrameLayout iconFrame = rootView.findViewById(id);
            if (iconFrame == null) {
                break missingId;
            }

            id = android.R.id.summary;
            TextView summary = rootView.findViewById(id);
            if (summary == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = android.R.id.widget_frame;
            LinearLayout widgetFrame = rootView.findViewById(id);
            if (widgetFrame == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; with both summary and title missing, binding
            // never gets here and the exception names summary.
            return new PreferenceItemSocialBinding((LinearLayout) rootView, icon, iconFrame,
                    summary, title, widgetFrame);
        }
        // getResourceName gives the full package:type/entry name, such as an android package entry
        // for the platform ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

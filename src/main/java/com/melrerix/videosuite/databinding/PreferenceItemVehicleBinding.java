/*
 * Binds the preference_item_vehicle layout, a RelativeLayout root holding an info icon inside a
 * LinearLayout button, a preference icon and two TextViews for title and value. Both inflate
 * overloads inflate the layout and pass the root to bind, which also accepts a root inflated
 * elsewhere. bind resolves the five children in declaration order and returns only when all are
 * present. Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class PreferenceItemVehicleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgIcInfo;

    @NonNull
    public final LinearLayout layoutBtnInfo;

    @NonNull
    public final ImageView preferenceItemIcon;

    @NonNull
    public final TextView preferenceItemTitle;

    @NonNull
    public final TextView preferenceItemValue;

    private PreferenceItemVehicleBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgIcInfo, @NonNull LinearLayout layoutBtnInfo,
            @NonNull ImageView preferenceItemIcon, @NonNull TextView preferenceItemTitle,
            @NonNull TextView preferenceItemValue) {
        this.rootView = rootView;
        this.imgIcInfo = imgIcInfo;
        this.layoutBtnInfo = layoutBtnInfo;
        this.preferenceItemIcon = preferenceItemIcon;
        this.preferenceItemTitle = preferenceItemTitle;
        this.preferenceItemValue = preferenceItemValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the parent only supplies layout parameters; the addView below attaches
        // the root, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.preference_item_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceItemVehicleBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // id is reassigned before each of the five searches; with layout_btn_info and
            // preference_item_value both absent, the message names layout_btn_info because the
            // block exits at the first null.
            id = R.id.img_ic_info;
            ImageView imgIcInfo = rootView.findViewById(id);
            if (imgIcInfo == null) {
                break missingId;
            }

            id = R.id.layout_btn_info;
            // The button container is assigned as a LinearLayout, so the view under this id must
            // be one or a subclass.
            LinearLayout layoutBtnInfo = rootView.findViewById(id);
            if (layoutBtnInfo == null) {
                break missingId;
            }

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

            id = R.id.preference_item_value;
            TextView preferenceItemValue = rootView.findViewById(id);
            if (preferenceItemValue == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root class raises
            // ClassCastException.
            return new PreferenceItemVehicleBinding((RelativeLayout) rootView, imgIcInfo,
                    layoutBtnInfo, preferenceItemIcon, preferenceItemTitle, preferenceItemValue);
        }
        // getResourceName converts the int id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_vehicle_model layout, whose root is a FrameLayout, to a typed reference for its
 * single TextView. Both inflate overloads inflate the layout and pass the root to bind, which is
 * also the entry point for a root inflated elsewhere. bind looks the child up by id and throws a
 * NullPointerException naming the missing id, so a binding object exists only when the view is
 * present.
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

public final class ItemVehicleModelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvModelName;

    private ItemVehicleModelBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvModelName) {
        this.rootView = rootView;
        this.tvModelName = tvModelName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVehicleModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVehicleModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent supply layout
        // parameters while attaching is left to the addView below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_vehicle_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVehicleModelBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            id = R.id.tv_model_name;
            TextView tvModelName = rootView.findViewById(id);
            if (tvModelName == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; any other root type raises
            // ClassCastException here.
            return new ItemVehicleModelBinding((FrameLayout) rootView, tvModelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

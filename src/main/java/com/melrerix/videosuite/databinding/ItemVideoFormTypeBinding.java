/*
 * Binds the item_video_form_type layout, a FrameLayout root around one CheckedTextView, to a typed
 * field. Both inflate overloads inflate the layout and hand the root to bind, which callers can
 * also use on a root they inflated themselves. bind resolves tv_item and throws a
 * NullPointerException with the resource name when it is absent, so every returned binding has a
 * non-null tvItem.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemVideoFormTypeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckedTextView tvItem;

    private ItemVideoFormTypeBinding(@NonNull FrameLayout rootView, @NonNull CheckedTextView tvItem) {
        this.rootView = rootView;
        this.tvItem = tvItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoFormTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoFormTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false gives the parent's layout parameters to the root
        // without adding it; the addView below attaches it, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_video_form_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoFormTypeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            id = R.id.tv_item;
            CheckedTextView tvItem = rootView.findViewById(id);
            if (tvItem == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout root; a layout with another root class fails with
            // ClassCastException.
            return new ItemVideoFormTypeBinding((FrameLayout) rootView, tvItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

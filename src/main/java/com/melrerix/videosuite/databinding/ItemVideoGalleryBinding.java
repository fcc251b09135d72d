/*
 * Wraps the item_video_gallery layout, a FrameLayout root holding three ImageViews and a nested
 * FrameLayout, in an object exposing each as a final typed field. Both inflate overloads inflate
 * the layout and hand the root to bind, which also accepts a root inflated elsewhere. bind
 * resolves the four children in a fixed order and returns only when all are found; otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemVideoGalleryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imgIconCheck;

    @NonNull
    public final ImageView imgIconVideo;

    @NonNull
    public final ImageView imgView;

    @NonNull
    public final FrameLayout layoutMask;

    private ItemVideoGalleryBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imgIconCheck, @NonNull ImageView imgIconVideo,
            @NonNull ImageView imgView, @NonNull FrameLayout layoutMask) {
        this.rootView = rootView;
        this.imgIconCheck = imgIconCheck;
        this.imgIconVideo = imgIconVideo;
        this.imgView = imgView;
        this.layoutMask = layoutMask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the parent only supplies layout parameters; attaching happens
        // through addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_video_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoGalleryBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // Lookups run in the order check icon, video icon, image, mask, and id is reassigned
            // before each search; with both img_view and layout_mask absent, the message names
            // img_view because the block exits at the first null.
            id = R.id.img_icon_check;
            ImageView imgIconCheck = rootView.findViewById(id);
            if (imgIconCheck == null) {
                break missingId;
            }

            id = R.id.img_icon_video;
            ImageView imgIconVideo = rootView.findViewById(id);
            if (imgIconVideo == null) {
                break missingId;
            }

            id = R.id.img_view;
            ImageView imgView = rootView.findViewById(id);
            if (imgView == null) {
                break missingId;
            }

            id = R.id.layout_mask;
            FrameLayout layoutMask = rootView.findViewById(id);
            if (layoutMask == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout with another root class fails here with
            // ClassCastException.
            return new ItemVideoGalleryBinding((FrameLayout) rootView, imgIconCheck, imgIconVideo,
                    imgView, layoutMask);
        }
        // getResourceName turns the int id into its full package:type/entry name, making the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

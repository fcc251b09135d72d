/*
 * Binds the item_video_maker_playlist layout, a RelativeLayout root holding a thumbnail ImageView,
 * a mask FrameLayout, a ProgressBar and two TextViews. Both inflate overloads inflate the layout
 * and pass the root to bind, which resolves the children one after another in declaration order.
 * The root is exposed twice, through getRoot and through the layoutPlaylistItem field, which refer
 * to the same object. Any child that cannot be found stops binding with a NullPointerException
 * naming the first missing id in that order.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemVideoMakerPlaylistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgThumbnail;

    @NonNull
    public final FrameLayout layoutMask;

    @NonNull
    public final RelativeLayout layoutPlaylistItem;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvVideoItemCounter;

    @NonNull
    public final TextView tvVideoItemTime;

    private ItemVideoMakerPlaylistBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgThumbnail, @NonNull FrameLayout layoutMask,
            @NonNull RelativeLayout layoutPlaylistItem, @NonNull ProgressBar progressBar,
            @NonNull TextView tvVideoItemCounter, @NonNull TextView tvVideoItemTime) {
        this.rootView = rootView;
        this.imgThumbnail = imgThumbnail;
        this.layoutMask = layoutMask;
        this.layoutPlaylistItem = layoutPlaylistItem;
        this.progressBar = progressBar;
        this.tvVideoItemCounter = tvVideoItemCounter;
        this.tvVideoItemTime = tvVideoItemTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoMakerPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoMakerPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only provides layout parameters; the addView below does
        // the attaching, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_video_maker_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoMakerPlaylistBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // findViewById searches the root and its descendants; id is set before each search so
            // that, on a break, it still names the view that was not found.
            id = R.id.img_thumbnail;
            ImageView imgThumbnail = rootView.findViewById(id);
            if (imgThumbnail == null) {
                break missingId;
            }

            id = R.id.layout_mask;
            FrameLayout layoutMask = rootView.findViewById(id);
            if (layoutMask == null) {
                break missingId;
            }

            // The playlist item container is the root itself, so it needs no lookup or null check;
            // the cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout layoutPlaylistItem = (RelativeLayout) rootView;

            // This lookup and the two after it follow the same pattern, so with both progress_bar
            // and tv_video_item_time missing, the message names progress_bar.
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_video_item_counter;
            TextView tvVideoItemCounter = rootView.findViewById(id);
            if (tvVideoItemCounter == null) {
                break missingId;
            }

            id = R.id.tv_video_item_time;
            TextView tvVideoItemTime = rootView.findViewById(id);
            if (tvVideoItemTime == null) {
                break missingId;
            }

            return new ItemVideoMakerPlaylistBinding((RelativeLayout) rootView, imgThumbnail,
                    layoutMask, layoutPlaylistItem, progressBar, tvVideoItemCounter, tvVideoItemTime);
        }
        // getResourceName converts the numeric id into its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

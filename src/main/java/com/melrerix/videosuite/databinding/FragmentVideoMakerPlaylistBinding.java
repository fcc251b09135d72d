/*
 * Wraps the view tree of the fragment_video_maker_playlist layout, exposing its playlist list,
 * trash area and related image and text views as typed final fields. The inflate overloads build
 * the tree and pass it to bind. bind resolves each required child by id and hands them to the
 * private constructor, and a missing id ends in a NullPointerException naming that id. The root
 * must be a RelativeLayout and is exposed both by getRoot() and as layoutPlayList.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentVideoMakerPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPlaylistAdd;

  @NonNull
  public final ImageView imgTrash;

  /**
   * Same object as rootView, assigned from the root in bind. It is distinct from layoutPlaylist, a
   * FrameLayout child found through R.id.layout_playlist.
   */
  @NonNull
  public final RelativeLayout layoutPlayList;

  @NonNull
  public final FrameLayout layoutPlaylist;

  @NonNull
  public final LinearLayout layoutTrash;

  @NonNull
  public final RecyclerView rvPlayList;

  @NonNull
  public final TextView tvPressAndHold;

  @NonNull
  public final TextView tvTrashCounter;

  private FragmentVideoMakerPlaylistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPlaylistAdd, @NonNull ImageView imgTrash,
      @NonNull RelativeLayout layoutPlayList, @NonNull FrameLayout layoutPlaylist,
      @NonNull LinearLayout layoutTrash, @NonNull RecyclerView rvPlayList,
      @NonNull TextView tvPressAndHold, @NonNull TextView tvTrashCounter) {
    this.rootView = rootView;
    this.imgPlaylistAdd = imgPlaylistAdd;
    this.imgTrash = imgTrash;
    this.layoutPlayList = layoutPlayList;
    this.layoutPlaylist = layoutPlaylist;
    this.layoutTrash = layoutTrash;
    this.rvPlayList = rvPlayList;
    this.tvPressAndHold = tvPressAndHold;
    this.tvTrashCounter = tvTrashCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoMakerPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets layout parameters, then attaches manually
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentVideoMakerPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_maker_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first child whose lookup returns null, leaving its id in id. For example, if
   * img_playlist_add and img_trash resolve but layout_playlist does not, the exception names
   * layout_playlist and the remaining lookups are skipped.
   */
  @NonNull
  public static FragmentVideoMakerPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_playlist_add;
      ImageView imgPlaylistAdd = rootView.findViewById(id);
      if (imgPlaylistAdd == null) {
        break missingId;
      }

      id = R.id.img_trash;
      ImageView imgTrash = rootView.findViewById(id);
      if (imgTrash == null) {
        break missingId;
      }

      // Cast instead of looked up, so a root of another type throws ClassCastException before any
      // later lookup runs.
      RelativeLayout layoutPlayList = (RelativeLayout) rootView;

      id = R.id.layout_playlist;
      FrameLayout layoutPlaylist = rootView.findViewById(id);
      if (layoutPlaylist == null) {
        break missingId;
      }

      id = R.id.layout_trash;
      LinearLayout layoutTrash = rootView.findViewById(id);
      if (layoutTrash == null) {
        break missingId;
      }

      id = R.id.rv_play_list;
      RecyclerView rvPlayList = rootView.findViewById(id);
      if (rvPlayList == null) {
        break missingId;
      }

      id = R.id.tv_press_and_hold;
      TextView tvPressAndHold = rootView.findViewById(id);
      if (tvPressAndHold == null) {
        break missingId;
      }

      id = R.id.tv_trash_counter;
      TextView tvTrashCounter = rootView.findViewById(id);
      if (tvTrashCounter == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; the root is passed both as rootView and as
      // layoutPlayList.
      return new FragmentVideoMakerPlaylistBinding((RelativeLayout) rootView, imgPlaylistAdd,
          imgTrash, layoutPlayList, layoutPlaylist, layoutTrash, rvPlayList, tvPressAndHold,
          tvTrashCounter);
    }
    // Resolves the failing id to its resource name so the exception message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects VideoMakerPlaylistFragment's annotated fields to views in its layout and wires the
 * trash view's click to onClick. unbind undoes all of it. The constructor looks up each view by id
 * and throws if a view is absent or has the wrong type, so the layout must contain all four ids.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoMakerPlaylistFragment_ViewBinding implements Unbinder {
  private VideoMakerPlaylistFragment target;

  /**
   * Holds the view found by R.id.img_trash so that unbind can clear its click listener.
   */
  private View view2131296618;

  public VideoMakerPlaylistFragment_ViewBinding(final VideoMakerPlaylistFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvTrashCounter = Utils.findRequiredViewAsType(source, R.id.tv_trash_counter, "field 'mTvTrashCounter'", TextView.class);
    target.mLayoutPlaylist = Utils.findRequiredView(source, R.id.layout_playlist, "field 'mLayoutPlaylist'");
    target.mImgPlaylistAdd = Utils.findRequiredViewAsType(source, R.id.img_playlist_add, "field 'mImgPlaylistAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_trash, "field 'mImgTrash' and method 'onClick'");
    target.mImgTrash = Utils.castView(view, R.id.img_trash, "field 'mImgTrash'", ImageView.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ImageButton, the parameter type that onClick declares.
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, ImageButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    VideoMakerPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.mTvTrashCounter = null;
    target.mLayoutPlaylist = null;
    target.mImgPlaylistAdd = null;
    target.mImgTrash = null;

    // Removing the listener drops its reference to the fragment.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}

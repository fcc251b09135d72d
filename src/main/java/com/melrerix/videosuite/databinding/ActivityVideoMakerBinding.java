/*
 * Gives typed access to the nine required views of the activity_video_maker layout, kept in public
 * final fields next to its RelativeLayout root. Creation always goes through bind: the inflate
 * overloads only build the root, optionally attach it, and pass it on. bind looks the views up one
 * by one in a fixed order, and the first null result stops the sequence and turns into a
 * NullPointerException naming that ID, so a returned binding never has a null field.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityVideoMakerBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and the starting point of every lookup in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnSeekbarPlayPause;

  @NonNull
  public final FrameLayout fragmentContainerControls;

  @NonNull
  public final FrameLayout fragmentContainerPlaylist;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final FrameLayout layoutNoVideo;

  @NonNull
  public final RelativeLayout layoutSeekBar;

  @NonNull
  public final FrameLayout layoutVideoPlayer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvSeekBarTimer;

  /**
   * Private; only reached from bind once all nine lookups have returned non-null views.
   */
  private ActivityVideoMakerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnSeekbarPlayPause,
      @NonNull FrameLayout fragmentContainerControls,
      @NonNull FrameLayout fragmentContainerPlaylist, @NonNull LinearLayout layoutBottomBar,
      @NonNull FrameLayout layoutNoVideo, @NonNull RelativeLayout layoutSeekBar,
      @NonNull FrameLayout layoutVideoPlayer, @NonNull SeekBar seekBar,
      @NonNull TextView tvSeekBarTimer) {
    this.rootView = rootView;
    this.btnSeekbarPlayPause = btnSeekbarPlayPause;
    this.fragmentContainerControls = fragmentContainerControls;
    this.fragmentContainerPlaylist = fragmentContainerPlaylist;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutNoVideo = layoutNoVideo;
    this.layoutSeekBar = layoutSeekBar;
    this.layoutVideoPlayer = layoutVideoPlayer;
    this.seekBar = seekBar;
    this.tvSeekBarTimer = tvSeekBarTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only informs the root's layout params; the addView below
    // performs the attach, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMakerBinding bind(@NonNull View rootView) {
    // Updated before every findViewById, so when a lookup breaks out of the block it still holds
    // that lookup's ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_seekbar_play_pause;
      // A view with this ID but a different class fails the cast with ClassCastException, which
      // the null check cannot catch.
      ImageButton btnSeekbarPlayPause = (ImageButton) rootView.findViewById(id);
      if (btnSeekbarPlayPause == null) {
        break missingId;
      }

      id = R.id.fragment_container_controls;
      FrameLayout fragmentContainerControls = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainerControls == null) {
        break missingId;
      }

      id = R.id.fragment_container_playlist;
      FrameLayout fragmentContainerPlaylist = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainerPlaylist == null) {
        break missingId;
      }

      id = R.id.layout_bottom_bar;
      LinearLayout layoutBottomBar = (LinearLayout) rootView.findViewById(id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_no_video;
      FrameLayout layoutNoVideo = (FrameLayout) rootView.findViewById(id);
      if (layoutNoVideo == null) {
        break missingId;
      }

      // Order decides which ID is reported: if layout_seek_bar and seek_bar are both absent, the
      // message names layout_seek_bar, because the block is left at its check.
      id = R.id.layout_seek_bar;
      RelativeLayout layoutSeekBar = (RelativeLayout) rootView.findViewById(id);
      if (layoutSeekBar == null) {
        break missingId;
      }

      id = R.id.layout_video_player;
      FrameLayout layoutVideoPlayer = (FrameLayout) rootView.findViewById(id);
      if (layoutVideoPlayer == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_timer;
      TextView tvSeekBarTimer = (TextView) rootView.findViewById(id);
      if (tvSeekBarTimer == null) {
        break missingId;
      }

      return new ActivityVideoMakerBinding((RelativeLayout) rootView, btnSeekbarPlayPause,
          fragmentContainerControls, fragmentContainerPlaylist, layoutBottomBar, layoutNoVideo,
          layoutSeekBar, layoutVideoPlayer, seekBar, tvSeekBarTimer);
    }
    // Resolves the numeric ID to its package:type/entry resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

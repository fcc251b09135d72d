/*
 * Binds the activity_video_player layout: its RelativeLayout root plus five required children, an
 * ImageButton, a SeekBar, a TextView and two layouts. The inflate overloads produce the root and
 * defer to bind, which either returns a binding with every field set or throws a
 * NullPointerException naming the first absent ID.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnSeekbarPlayPause;

  @NonNull
  public final RelativeLayout layoutSeekBar;

  @NonNull
  public final FrameLayout layoutVideoPlayer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvSeekBarTimer;

  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnSeekbarPlayPause, @NonNull RelativeLayout layoutSeekBar,
      @NonNull FrameLayout layoutVideoPlayer, @NonNull SeekBar seekBar,
      @NonNull TextView tvSeekBarTimer) {
    this.rootView = rootView;
    this.btnSeekbarPlayPause = btnSeekbarPlayPause;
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
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; the addView below does it, and throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Carries the ID of each lookup as it runs, so the message after the block names the one that
    // failed; with only tv_seek_bar_timer absent, the first four checks pass and that name is
    // reported.
    int id;
    missingId: {
      id = R.id.btn_seekbar_play_pause;
      ImageButton btnSeekbarPlayPause = (ImageButton) rootView.findViewById(id);
      if (btnSeekbarPlayPause == null) {
        break missingId;
      }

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

      // Casts fail with ClassCastException rather than reaching the null check when a view has
      // this ID but another class.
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

      // The root must be a RelativeLayout or this cast throws.
      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, btnSeekbarPlayPause,
          layoutSeekBar, layoutVideoPlayer, seekBar, tvSeekBarTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the video maker activity's view fields to the views under a root view and routes taps
 * on the play/pause button to the activity's onClick. Binding happens in the constructor and is
 * undone once by unbind, which also removes the click listener.
 */
package com.melrerix.videosuite.ui.videomaker.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoMakerActivity_ViewBinding implements Unbinder {
  private VideoMakerActivity target;

  private View view7f09009f;

  public VideoMakerActivity_ViewBinding(VideoMakerActivity target) {
    // The single-argument form searches the activity's whole decor view, so the content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VideoMakerActivity_ViewBinding(final VideoMakerActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.layout_video_player, "field 'mVideoView'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mSeekBarTimer = Utils.findRequiredViewAsType(source, R.id.tv_seek_bar_timer, "field 'mSeekBarTimer'", TextView.class);
    // The button is kept in view7f09009f so that unbind can later remove the listener attached
    // below.
    view7f09009f = Utils.findRequiredView(source, R.id.btn_seekbar_play_pause, "field 'mBtnSeekBarPlayPause' and method 'onClick'");
    target.mBtnSeekBarPlayPause = Utils.castView(view7f09009f, R.id.btn_seekbar_play_pause, "field 'mBtnSeekBarPlayPause'", ImageButton.class);
    view7f09009f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is cast back to ImageButton before it is handed to onClick. The
        // debouncing base class drops taps that arrive in quick succession.
        target.onClick(Utils.<ImageButton>castParam(p0, "doClick", 0, "onClick", 0, ImageButton.class));
      }
    });
    target.mLayoutSeekBar = Utils.findRequiredView(source, R.id.layout_seek_bar, "field 'mLayoutSeekBar'");
    target.mLayoutControls = Utils.findRequiredView(source, R.id.fragment_container_controls, "field 'mLayoutControls'");
    target.mLayoutPlaylist = Utils.findRequiredView(source, R.id.fragment_container_playlist, "field 'mLayoutPlaylist'");
  }

  @Override
  public void unbind() {
    VideoMakerActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mSeekBar = null;
    target.mSeekBarTimer = null;
    target.mBtnSeekBarPlayPause = null;
    target.mLayoutSeekBar = null;
    target.mLayoutControls = null;
    target.mLayoutPlaylist = null;

    // Clearing the listener drops the anonymous class's captured reference to the activity.
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
  }
}

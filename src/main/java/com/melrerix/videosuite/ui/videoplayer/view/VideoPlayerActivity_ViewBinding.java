/*
 * Binds the view fields of VideoPlayerActivity by resource id and connects the play/pause button's
 * click to its onClick method. The one-argument constructor looks the views up under the window's
 * decor view. Each lookup is required, so a missing view or one of the wrong type throws while the
 * binding is being built. unbind reverses the work: it clears the fields and detaches the click
 * listener.
 */
package com.melrerix.videosuite.ui.videoplayer.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields have been cleared.
   */
  private View btnSeekBarPlayPauseView;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.layout_video_player, "field 'mVideoView'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mSeekBarTimer = Utils.findRequiredViewAsType(source, R.id.tv_seek_bar_timer, "field 'mSeekBarTimer'", TextView.class);
    // The button is fetched once and used both for the field and for the click hookup.
    view = Utils.findRequiredView(source, R.id.btn_seekbar_play_pause, "field 'mBtnSeekBarPlayPause' and method 'onClick'");
    target.mBtnSeekBarPlayPause = Utils.castView(view, R.id.btn_seekbar_play_pause, "field 'mBtnSeekBarPlayPause'", ImageButton.class);
    btnSeekBarPlayPauseView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs. castParam checks that
    // the clicked view is an ImageButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.<ImageButton>castParam(p0, "doClick", 0, "onClick", 0, ImageButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mSeekBar = null;
    target.mSeekBarTimer = null;
    target.mBtnSeekBarPlayPause = null;

    // Removing the listener stops it from holding a reference to the activity after unbind.
    btnSeekBarPlayPauseView.setOnClickListener(null);
    btnSeekBarPlayPauseView = null;
  }
}

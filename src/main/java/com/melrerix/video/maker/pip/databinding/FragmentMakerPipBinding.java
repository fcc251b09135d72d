/*
 * Gives typed handles to the fragment_maker_pip layout: three MaterialButtons, the record and
 * seek-bar controls, six player and recorder views, and a bindable reference to
 * VideoMakerPipViewModel. A subclass passes every view into the constructor, which stores each in
 * a public final field, so callers reach them directly. All static inflate and bind overloads
 * resolve to this layout id, and the shorter forms use DataBindingUtil.getDefaultComponent().
 * setModel is left to the subclass, and getModel reads the field it writes.
 */
package com.melrerix.video.maker.pip.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.melrerix.video.maker.core.view.FullScreenVideoPlayerView;
import com.melrerix.video.maker.core.view.MusicPlayerView;
import com.melrerix.video.maker.core.view.PipVideoPlayerView;
import com.melrerix.video.maker.core.view.PipVideoRecorderView;
import com.melrerix.video.maker.core.view.VoicePlayerView;
import com.melrerix.video.maker.core.view.VoiceRecorderView;
import com.melrerix.video.maker.pip.R;
import com.melrerix.video.maker.pip.view.VideoMakerPipViewModel;

public abstract class FragmentMakerPipBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnOptions;

  /**
   * Typed as a FrameLayout although it is named as a button, so callers get only FrameLayout
   * methods.
   */
  @NonNull
  public final FrameLayout btnRecordPip;

  @NonNull
  public final FrameLayout btnRecordVoice;

  @NonNull
  public final ImageButton btnSeekbarPlayPause;

  @NonNull
  public final RelativeLayout layoutSeekBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvSeekBarTimer;

  @NonNull
  public final MusicPlayerView viewMusicPlayer;

  @NonNull
  public final PipVideoPlayerView viewPipPlayer;

  @NonNull
  public final PipVideoRecorderView viewPipRecorder;

  @NonNull
  public final FullScreenVideoPlayerView viewVideoPlayer;

  @NonNull
  public final VoicePlayerView viewVoicePlayer;

  @NonNull
  public final VoiceRecorderView viewVoiceRecorder;

  /**
   * Written by the subclass's setModel and null until a model is set, so readers must handle null.
   */
  @Bindable
  protected VideoMakerPipViewModel mModel;

  protected FragmentMakerPipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnBack, MaterialButton btnDone, MaterialButton btnOptions,
      FrameLayout btnRecordPip, FrameLayout btnRecordVoice, ImageButton btnSeekbarPlayPause,
      RelativeLayout layoutSeekBar, SeekBar seekBar, TextView tvSeekBarTimer,
      MusicPlayerView viewMusicPlayer, PipVideoPlayerView viewPipPlayer,
      PipVideoRecorderView viewPipRecorder, FullScreenVideoPlayerView viewVideoPlayer,
      VoicePlayerView viewVoicePlayer, VoiceRecorderView viewVoiceRecorder) {
    // The base constructor runs before any view field is stored, so it cannot see these views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnOptions = btnOptions;
    this.btnRecordPip = btnRecordPip;
    this.btnRecordVoice = btnRecordVoice;
    this.btnSeekbarPlayPause = btnSeekbarPlayPause;
    this.layoutSeekBar = layoutSeekBar;
    this.seekBar = seekBar;
    this.tvSeekBarTimer = tvSeekBarTimer;
    this.viewMusicPlayer = viewMusicPlayer;
    this.viewPipPlayer = viewPipPlayer;
    this.viewPipRecorder = viewPipRecorder;
    this.viewVideoPlayer = viewVideoPlayer;
    this.viewVoicePlayer = viewVoicePlayer;
    this.viewVoiceRecorder = viewVoiceRecorder;
  }

  /**
   * The subclass decides whether setting the model also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setModel(@Nullable VideoMakerPipViewModel model);

  @Nullable
  public VideoMakerPipViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentMakerPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the view is added to root; with false,
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakerPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated form takes an explicit component; inflateInternal inflates
    // fragment_maker_pip and returns its binding cast to this type.
    return ViewDataBinding.<FragmentMakerPipBinding>inflateInternal(inflater, R.layout.fragment_maker_pip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMakerPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakerPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the root gets no layout params from a parent.
    return ViewDataBinding.<FragmentMakerPipBinding>inflateInternal(inflater, R.layout.fragment_maker_pip, null, false, component);
  }

  public static FragmentMakerPipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMakerPipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast succeeds only if the binding found for this
    // layout id has this type.
    return (FragmentMakerPipBinding)bind(component, view, R.layout.fragment_maker_pip);
  }
}

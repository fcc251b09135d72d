/*
 * Collects the sixteen bound views of the pip layout and wires the back, done and options buttons
 * to the model through numbered click callbacks. A dirty-flag word, guarded by the instance lock,
 * records pending work. invalidateAll and setModel set bits and request a rebind; executeBindings
 * takes and clears the bits, then attaches the listeners only when bit 0x2 is set. Clicks read
 * mModel at the moment they happen, so the model can change without the listeners being
 * reattached.
 */
package com.melrerix.video.maker.pip.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.melrerix.video.maker.core.view.FullScreenVideoPlayerView;
import com.melrerix.video.maker.core.view.MusicPlayerView;
import com.melrerix.video.maker.core.view.PipVideoPlayerView;
import com.melrerix.video.maker.core.view.PipVideoRecorderView;
import com.melrerix.video.maker.core.view.VoicePlayerView;
import com.melrerix.video.maker.core.view.VoiceRecorderView;
import com.melrerix.video.maker.pip.BR;
import com.melrerix.video.maker.pip.R;
import com.melrerix.video.maker.pip.generated.callback.OnClickListener;
import com.melrerix.video.maker.pip.view.VideoMakerPipViewModel;

public class FragmentMakerPipBindingImpl extends FragmentMakerPipBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 4 to 15 are found by view id. Slots 0 to 3 (the root and the three buttons) are not
    // listed here and are located by their layout tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_video_player, 4);
    sViewsWithIds.put(R.id.view_pip_recorder, 5);
    sViewsWithIds.put(R.id.view_pip_player, 6);
    sViewsWithIds.put(R.id.view_voice_recorder, 7);
    sViewsWithIds.put(R.id.view_voice_player, 8);
    sViewsWithIds.put(R.id.view_music_player, 9);
    sViewsWithIds.put(R.id.btn_record_pip, 10);
    sViewsWithIds.put(R.id.btn_record_voice, 11);
    sViewsWithIds.put(R.id.layout_seek_bar, 12);
    sViewsWithIds.put(R.id.btn_seekbar_play_pause, 13);
    sViewsWithIds.put(R.id.seek_bar, 14);
    sViewsWithIds.put(R.id.tv_seek_bar_timer, 15);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public FragmentMakerPipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen slots: index 0 is the root, 1 to 3 are the buttons, and 4 to 15 are the ids in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentMakerPipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (MaterialButton) bindings[2]
        , (MaterialButton) bindings[3]
        , (FrameLayout) bindings[10]
        , (FrameLayout) bindings[11]
        , (ImageButton) bindings[13]
        , (RelativeLayout) bindings[12]
        , (SeekBar) bindings[14]
        , (TextView) bindings[15]
        , (MusicPlayerView) bindings[9]
        , (PipVideoPlayerView) bindings[6]
        , (PipVideoRecorderView) bindings[5]
        , (FullScreenVideoPlayerView) bindings[4]
        , (VoicePlayerView) bindings[8]
        , (VoiceRecorderView) bindings[7]
        );
    // Clears the tags used to locate the three buttons and the root, then setRootTag attaches this
    // binding to the root.
    this.btnBack.setTag(null);
    this.btnDone.setTag(null);
    this.btnOptions.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new OnClickListener(this, 3);
    // Each listener carries this binding and a number that _internalCallbackOnClick switches on: 1
    // is back, 2 is done, 3 is options.
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    // Runs last so that the listeners already exist whenever executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2, the bit that makes executeBindings attach the click listeners; in the
        // constructor this replaces the all-ones initial value.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, telling the caller this binding has no such variable.
    if (BR.model == variableId) {
      setModel((VideoMakerPipViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable VideoMakerPipViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 marks the model as changed. Only bit 0x2 changes views, so a new model does not
      // cause the listeners to be reattached.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the bindable model property before the rebind is scheduled.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means bits set by another thread after this point wait
      // for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VideoMakerPipViewModel model = mModel;
    // Example: after construction the flags are 0x2, so the listeners are attached; a later
    // setModel leaves only 0x1, which skips this block.
    if ((dirtyFlags & 0x2L) != 0) {
      this.btnBack.setOnClickListener(mCallback1);
      this.btnDone.setOnClickListener(mCallback2);
      this.btnOptions.setOnClickListener(mCallback3);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 3: {
        // localize variables for thread safety
        VideoMakerPipViewModel model = mModel;
        // A click while no model is set does nothing.
        boolean modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
          model.onClickOptionsMenu();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        VideoMakerPipViewModel model = mModel;
        boolean modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
          model.onClickBack();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        VideoMakerPipViewModel model = mModel;
        boolean modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
          model.onClickDone();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}

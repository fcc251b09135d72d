/*
 * Wires the activity's views by id. It stores the camera_view texture view in the activity's field
 * and attaches a debounced click listener on btn_capture_photo. That listener forwards the clicked
 * view, cast to ImageButton, to onTakePhoto. unbind clears the field and the listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.melrerix.videosuite.ui.selfiephotocamera.view;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class SelfiePhotoCameraActivity_ViewBinding implements Unbinder {
  private SelfiePhotoCameraActivity target;

  private View mCapturePhotoView;

  public SelfiePhotoCameraActivity_ViewBinding(SelfiePhotoCameraActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelfiePhotoCameraActivity_ViewBinding(final SelfiePhotoCameraActivity target, View source) {
    this.target = target;

    View view;
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mTextureView'", AutoFitTextureView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture_photo, "method 'onTakePhoto'");
    mCapturePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhoto(Utils.castParam(p0, "doClick", 0, "onTakePhoto", 0, ImageButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    SelfiePhotoCameraActivity target = this.target;
    // A null target marks bindings already cleared, which guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;

    mCapturePhotoView.setOnClickListener(null);
    mCapturePhotoView = null;
  }
}

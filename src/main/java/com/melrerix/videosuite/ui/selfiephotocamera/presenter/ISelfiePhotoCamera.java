package com.melrerix.videosuite.ui.selfiephotocamera.presenter;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Contract between the selfie camera screen and its presenter. The presenter listens to the
 * preview surface itself, so it opens the camera once the surface is ready.
 */
public interface ISelfiePhotoCamera {

    interface Presenter extends TextureView.SurfaceTextureListener {
        void bindView(View view);

        void unbindView();

        void openCamera(int width, int height);

        void takePhoto();
    }

    interface View {
        Activity getActivity();

        void setAspectRatio(int width, int height);

        void setTransform(Matrix transformationMatrix);

        SurfaceTexture getSurfaceTexture();
    }
}

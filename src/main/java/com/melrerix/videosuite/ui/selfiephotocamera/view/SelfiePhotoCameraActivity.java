/*
 * Hosts a camera preview on a texture view and hands camera control to a presenter built from a
 * photo file path passed in the launching intent. initPresenters reads that path and, when it is
 * missing, shows a toast and finishes the screen. On each start the presenter is bound to this
 * view and then either opens the camera at once, when the texture surface already exists, or is
 * set as the surface listener. onStop unbinds it. The presenter drives the preview back through
 * setAspectRatio, setTransform and getSurfaceTexture, and the capture button asks it to take the
 * photo.
 */
package com.melrerix.videosuite.ui.selfiephotocamera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.selfiephotocamera.presenter.ISelfiePhotoCamera;
import com.melrerix.videosuite.ui.selfiephotocamera.presenter.SelfiePhotoCameraPresenter;

/**
 * Selfie photo camera activity
 */
public class SelfiePhotoCameraActivity extends BaseActivity implements ISelfiePhotoCamera.View {

    /**
     * Intent extra key for the destination file path; AddSellerContactPresenter fills it with the
     * absolute path of a temp avatar file.
     */
    public static final String KEY_EXTRA_FILE_URL = "key.photofile.url";

    @BindView(R.id.camera_view)
    AutoFitTextureView mTextureView;

    private ISelfiePhotoCamera.Presenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selfie_camera;
    }

    @Override
    protected void populateView(View rootView) {
        // Binds mTextureView and the capture button click; onStart relies on mTextureView being
        // set here.
        ButterKnife.bind(this);
    }

    @Override
    protected void initToolbar() {
        //no toolbar
    }

    @Override
    protected int getStartEnterAnimation() {
        return R.anim.anim_activity_enter_slide_up;
    }

    @Override
    protected int getStartExitAnimation() {
        return android.R.anim.fade_out;
    }

    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_down;
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initPresenters() {
        //Extract photo file path from intent extras
        Intent intent = getIntent();
        String fileUrl = null;

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                fileUrl = extras.getString(KEY_EXTRA_FILE_URL);
            }
        }


        // A null or empty path leaves mPresenter unset, so the screen is finished right away.
        if (TextUtils.isEmpty(fileUrl)) {
            Toast.makeText(SelfiePhotoCameraActivity.this, "Put file url to intent", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mPresenter = new SelfiePhotoCameraPresenter(fileUrl);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.bindView(this);
        // When the surface already exists no availability callback will follow, so the camera is
        // opened directly at the view's current size; otherwise the presenter receives the surface
        // callbacks as the listener.
        if (mTextureView.isAvailable()) {
            mPresenter.openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            mTextureView.setSurfaceTextureListener(mPresenter);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with bindView in onStart, so each start/stop cycle binds and unbinds the presenter
        // once.
        mPresenter.unbindView();
        super.onStop();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setAspectRatio(int width, int height) {
        // Called by the presenter to size the preview view to the camera output ratio.
        mTextureView.setAspectRatio(width, height);
    }

    @Override
    public void setTransform(Matrix transformationMatrix) {
        // Applies the presenter's preview transform, such as rotation or scaling, to the texture
        // view.
        mTextureView.setTransform(transformationMatrix);
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mTextureView.getSurfaceTexture();
    }

    @OnClick({R.id.btn_capture_photo})
    public void onTakePhoto(ImageButton button) {
        // Capture is delegated entirely to the presenter, which holds the destination file path.
        mPresenter.takePhoto();
    }

}

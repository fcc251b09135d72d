/*
 * Shows a live camera preview on a SurfaceView and prepares a CamcorderProfile for recording from
 * the chosen front or back camera. The constructor opens the camera and records its supported
 * preview and video sizes. onMeasure then picks an optimal size with getOptimalVideoSize and
 * shapes the view to that size's aspect ratio. surfaceChanged stops the preview, applies focus,
 * flash, stabilization, white balance, fps and that size to the camera and the profile, then
 * restarts the preview. surfaceDestroyed releases the camera, and touches or onChangeFocus trigger
 * autofocus through changeFocus.
 */
package com.melrerix.videocamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoCameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "video.camera";

    private Camera mCamera;
    private SurfaceHolder mHolder;

    /**
     * Both lists stay null when the camera fails to open, which makes onMeasure skip size
     * selection.
     */
    private List<Camera.Size> mSupportedPreviewSizes;
    private List<Camera.Size> mSupportedVideoSizes;
    /**
     * Set by onMeasure and read by surfaceChanged, so the profile and preview use it only if a
     * measure pass ran before the surface changed.
     */
    private Camera.Size mCameraOptimalSize;
    private DisplayMetrics mDisplayMetrics = new DisplayMetrics();

    //window manager
    private Context mContext;
    //camcorder profile
    private CamcorderProfile mCamcorderProfile;
    //auto focus
    private boolean mIsAutoFocusEnabled;
    //camera id
    private int mCurrentCameraId;
    //video stabilization
    private boolean mIsVideoStabilizationOn;

    private VideoCameraView(Context context) {
        super(context);
    }

    private VideoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     */
    public VideoCameraView(Context context, boolean isAudioEnabled, boolean isVideoStabilizationOn, boolean isFrontCamera) {
        super(context);

        // Either lookup returns -1 when no camera faces that way; getCameraInstance then opens the
        // default camera, and the profile below is fetched without a camera id.
        mCurrentCameraId = (isFrontCamera ? getFaceFrontCameraId() : getFaceBackCameraId());
        mCamera = getCameraInstance(mCurrentCameraId);
        mContext = context;
        mIsVideoStabilizationOn = isVideoStabilizationOn;
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        //prepare camcorder profile
        int cameraQuality = 0;
        // With audio the chain is 720p, then 480p, then QUALITY_HIGH; without audio the time-lapse
        // equivalents are used in the same order, so cameraQuality is always overwritten.
        if (isAudioEnabled) {
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                //video quality with audio
                cameraQuality = CamcorderProfile.QUALITY_720P;
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
                cameraQuality = CamcorderProfile.QUALITY_480P;
            } else {
                cameraQuality = CamcorderProfile.QUALITY_HIGH;
            }
        } else {
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_TIME_LAPSE_720P)) {
                //video quality without audio
                cameraQuality = CamcorderProfile.QUALITY_TIME_LAPSE_720P;
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_TIME_LAPSE_480P)) {
                //video quality without audio
                cameraQuality = CamcorderProfile.QUALITY_TIME_LAPSE_480P;
            } else {
                cameraQuality = CamcorderProfile.QUALITY_TIME_LAPSE_HIGH;
            }
        }
        Log.d(TAG, "VideoCameraView.VideoCameraView(): video quality - " + cameraQuality);

        mCamcorderProfile = (mCurrentCameraId != -1 ? CamcorderProfile.get(mCurrentCameraId, cameraQuality) : CamcorderProfile.get(cameraQuality));

        // If opening failed, mCamera is null and the size lists stay null.
        if (mCamera != null) {
            mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
            mSupportedVideoSizes = mCamera.getParameters().getSupportedVideoSizes();
        }
    }

    /**
     * Only installs the touch handler; the preview itself is started in surfaceChanged once the
     * surface has a size.
     */
    public void surfaceCreated(final SurfaceHolder holder) {
        Log.d(TAG, "VideoCameraView.surfaceCreated(): ");

        // The Surface has been created
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN refocuses, but returning true consumes every touch event on
                // this view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d(TAG, "VideoCameraView.onTouch(): ACTION_DOWN ");

                    //change focus
                    changeFocus();
                }

                return true;
            }
        });

    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.d(TAG, "VideoCameraView.surfaceChanged(): ");

        // if your preview can change or rotate, take care of those events here.
        // make sure to stop the preview before resizing or reformatting it.
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // Also reached after surfaceDestroyed has released the camera and set it to null.
        if (mCamera == null) {
            // There is no camera or preview in this state, so get out!
            return;
        }

        // stop preview before making changes
        try {
            // Stopping is required before changing parameters; the first call may find no running
            // preview, so failures are swallowed.
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        Camera.Parameters params = mCamera.getParameters();

        //focus modes
        List<String> focusModes = params.getSupportedFocusModes();
        // mIsAutoFocusEnabled is set only for FOCUS_MODE_AUTO; continuous-video focus runs by
        // itself, so changeFocus does nothing in that mode.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            // Autofocus mode is supported
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            // Autofocus mode is supported
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mIsAutoFocusEnabled = true;
        }

        //flash
        List<String> flashModes = params.getSupportedFlashModes();
        // getSupportedFlashModes returns null on cameras without a flash, hence the null check.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            // Turn off the flash
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        Log.d(TAG, "VideoCameraView.surfaceChanged(): flash mode - " + params.getFlashMode());


        //change focus point
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> mylist = new ArrayList<Camera.Area>();
            // Focus-area coordinates run from -1000 to 1000 on each axis, so this is a centred
            // region 200 wide and 400 tall, weighted 800 out of the maximum 1000.
            Rect focusRect_0 = new Rect(-100, -200, 100, 200);
            mylist.add(new Camera.Area(focusRect_0, 800));

            params.setFocusAreas(mylist);
        }

        //anti-shake
        if (params.isVideoStabilizationSupported()) {
            //turn on/off video stabilization (anti-shake)
            params.setVideoStabilization(mIsVideoStabilizationOn);
        }

        //white-balance
        List<String> whiteBalanceModes = params.getSupportedWhiteBalance();
        if (whiteBalanceModes != null && whiteBalanceModes.size() > 0 && whiteBalanceModes.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

            Log.d(TAG, "VideoCameraView.surfaceChanged(): set white balance - auto");
        }

        //fps range (set max fps)
        List<int[]> listFps = params.getSupportedPreviewFpsRange();
        for (int[] supportedFps : listFps) {
            for (int fps : supportedFps) {
                Log.d(TAG, "VideoCameraView.surfaceChanged(): fps - " + fps);
            }
        }

        // Takes the last listed range, with values in fps times 1000; e.g. [15000, 30000] sets
        // 15000..30000. A reversed pair is swapped, and an equal pair passes the same value twice.
        int listFpsSize = listFps.size();
        if (listFpsSize > 0) {
            int minFps = listFps.get(listFpsSize - 1)[0];
            int maxFps = listFps.get(listFpsSize - 1)[1];

            Log.d(TAG, "VideoCameraView.surfaceChanged(): min fps - " + minFps + ", maxfps - " + maxFps);

            if (minFps < maxFps) {
                params.setPreviewFpsRange(minFps, maxFps);
            } else {
                params.setPreviewFpsRange(maxFps, minFps);
            }

        }


        Log.d(TAG, "VideoCameraView.surfaceChanged(): camcorder size - w=" + mCamcorderProfile.videoFrameWidth + " h=" + mCamcorderProfile.videoFrameHeight);

        if (mCameraOptimalSize != null) {
            Log.d(TAG, "VideoCameraView.surfaceChanged(): optimal size - w=" + mCameraOptimalSize.width + " h=" + mCameraOptimalSize.height);
            //use the optimal size found in onMeasure() for the camcorder profile and the preview
            if (mCamcorderProfile != null) {
                // Overrides the profile's frame size with the measured optimal size and fixes the
                // rate at 30, so a recorder built from getCamcorderProfile matches the preview
                // size.
                mCamcorderProfile.videoFrameWidth = mCameraOptimalSize.width;
                mCamcorderProfile.videoFrameHeight = mCameraOptimalSize.height;
                mCamcorderProfile.videoFrameRate = 30;
                params.setPreviewSize(mCameraOptimalSize.width, mCameraOptimalSize.height);

            }

        }

        params.setRecordingHint(true);

        Log.d(TAG, "VideoCameraView.surfaceChanged(): camera new params - " + params.flatten());

        // All changes above take effect only here; until this call they exist only in the params
        // copy.
        mCamera.setParameters(params);

        mCamera.setDisplayOrientation(0);

        // start preview with new settings
        try {
            // The holder must be attached before startPreview, and any failure is only logged,
            // leaving the preview stopped.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();

        } catch (Exception e) {
            Log.e(TAG,
                    "Error starting camera preview: exception - " + e.getMessage(), e);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "VideoCameraView.surfaceDestroyed(): ");

        if(mCamera != null) {
            mCamera.stopPreview();

            // Removing the callback stops later surface events from reaching this view. The camera
            // is never reopened here, so a new view is needed after destruction.
            getHolder().removeCallback(this);
            // reclaim the camera before releasing it
            mCamera.lock();

            mCamera.release();
            // Nulling the field makes surfaceChanged, changeFocus and getCamera treat the camera
            // as gone.
            mCamera = null;
        }
    }

    /**
     * Requires mContext to be an Activity, since the display size comes from its window manager;
     * that size is then bounded by the parent's measure specs.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int width = resolveSize(mDisplayMetrics.widthPixels, widthMeasureSpec);
        int height = resolveSize(mDisplayMetrics.heightPixels, heightMeasureSpec);

        Log.d(TAG, "VideoCameraView.onMeasure(): w = " + width + " h = " + height);

        if (mSupportedVideoSizes != null && mSupportedPreviewSizes != null) {
            mCameraOptimalSize = getOptimalVideoSize(mSupportedVideoSizes, mSupportedPreviewSizes, width, height);

        }

        if (mCameraOptimalSize != null) {
            Log.d(TAG, "VideoCameraView.onMeasure(): mCameraOptimalSize: w - " + mCameraOptimalSize.width + ", h - " + mCameraOptimalSize.height);
        }

        if (mCameraOptimalSize != null) {

            // e.g. a 1280x720 optimal size gives about 1.78. A 1600x900 landscape measure keeps
            // width 1600 and sets height to about 900, truncated by the int cast. In portrait the
            // height is kept and the width becomes height divided by the ratio.
            float optimalRatio = (float) mCameraOptimalSize.width / (float) mCameraOptimalSize.height;

            //calculate new w x h
            int newWidth = 0;
            int newHeight = 0;
            if (width > height) {
                newWidth = width;
                newHeight = (int) ((float) newWidth / optimalRatio);
            } else {
                newHeight = height;
                newWidth = (int) ((float) newHeight / optimalRatio);
            }

            Log.d(TAG, "VideoCameraView.onMeasure(): new w=" + newWidth + " h=" + newHeight);

            setMeasuredDimension(newWidth, newHeight);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Use this method to get actual camera object.
     */
    public Camera getCamera() {
        // Null if opening failed or after surfaceDestroyed.
        return mCamera;
    }

    public int getCameraId() {
        return mCurrentCameraId;
    }

    /**
     * Get ID of Back Camera (-1 if there is none)
     */
    public int getFaceBackCameraId() {

        int cameraIdInitial = -1;
        int cameraCount = Camera.getNumberOfCameras();

        // The loop does not stop at the first match, so the highest index facing back is returned.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraIdInitial = camIdx;
            }
        }

        return cameraIdInitial;
    }

    /**
     * Get ID of Front Camera (-1 if there is none)
     */
    public int getFaceFrontCameraId() {

        int cameraIdInitial = -1;
        int cameraCount = Camera.getNumberOfCameras();

        // Like the back lookup, this returns the last matching index.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraIdInitial = camIdx;
            }
        }

        return cameraIdInitial;
    }

    /**
     * get camera object
     */
    private Camera getCameraInstance(int cameraId) {
        Camera c = null;
        try {
            // Camera.open throws when the camera is in use or missing. The exception is logged and
            // null is returned, so callers must check for null.
            c = (cameraId != -1 ? Camera.open(cameraId) : Camera.open());
        } catch (Exception e) {
            Log.e(TAG, "VideoCameraView.getCameraInstance(): " + e.getMessage());
        }
        return c;
    }


    /**
     * get available video size
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> sizes,
                                                  List<Camera.Size> previewSizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        // The target ratio is fixed at 16:9 rather than taken from w and h; only h steers the
        // choice.
        double targetRatio = 16d / 9d;

        if (sizes == null)
            sizes = previewSizes;

        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            // Sizes 1920 wide are excluded from the ratio-matched pass only; the fallback pass
            // below can still pick them.
            if (size.width == 1920)
                continue;

            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;

            // Keeps the size whose height is closest to h, but only if it is also a preview size;
            // Camera.Size equality compares width and height. e.g. h=1080 with 1280x720 and
            // 960x540: differences 360 and 540, so 1280x720 wins.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                if (previewSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }

        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Fallback ignores aspect ratio and the width exclusion, still requiring a matching
            // preview size; null is returned if none matches.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    if (previewSizes.contains(size)) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            }
        }

        return optimalSize;
    }

    public CamcorderProfile getCamcorderProfile() {
        return mCamcorderProfile;
    }

    /**
     * Public entry to the same focus path that a touch triggers.
     */
    public void onChangeFocus() {
        changeFocus();
    }

    /**
     * Change camera focus
     */
    private void changeFocus() {
        if (mCamera == null) {
            return;
        }

        // Only true when surfaceChanged chose FOCUS_MODE_AUTO.
        if (!mIsAutoFocusEnabled) {
            return;
        }

        try {

            Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {

                public void onAutoFocus(boolean autoFocusSuccess, Camera arg1) {
                    // A failed focus is retried once with a null callback, so a second failure is
                    // not retried again.
                    if (!autoFocusSuccess) {
                        mCamera.autoFocus(null);
                    }
                }
            };

            // autoFocus throws if the preview is not running, which is why the call is wrapped and
            // only logged.
            mCamera.autoFocus(myAutoFocusCallback);
        } catch (Exception e) {
            Log.d(TAG, "VideoCameraView.surfaceChanged(): autoFocus exception - " + e.getLocalizedMessage());
        }
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the manufacturer when the model string already begins with it; either
        // result is upper-cased.
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return (manufacturer + " " + model).toUpperCase();
        }
    }
}

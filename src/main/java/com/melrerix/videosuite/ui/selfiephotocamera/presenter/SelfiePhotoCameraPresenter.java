/*
 * Runs one still capture through Camera2. bindView starts a background HandlerThread, and the
 * view's surface listener calls openCamera, which picks the camera and sizes, sizes the view and
 * opens the device. The open callback builds a preview session holding both the TextureView
 * surface and the JPEG ImageReader surface. takePhoto stops the preview and sends one still
 * request to the reader, whose listener writes the file and then finishes the activity or rebuilds
 * the preview. Camera and reader callbacks run on the background handler, while toasts, results
 * and finish are posted to the main handler; a one-permit semaphore makes closeCamera wait for an
 * open in flight.
 */
package com.melrerix.videosuite.ui.selfiephotocamera.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Takes one photo with the front camera (the first camera when there is no front one) through
 * Camera2 and writes it as JPEG to the given file; the screen then finishes with RESULT_OK. The
 * preview runs on the view's TextureView while the view is bound.
 */
public class SelfiePhotoCameraPresenter implements ISelfiePhotoCamera.Presenter {

    // Largest preview the sample-sized TextureView is given.
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    private final String mFilePath;
    /**
     * Moves UI work off the camera thread; each posted task checks mView again because the view
     * may have been unbound by the time it runs.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ISelfiePhotoCamera.View mView;

    /**
     * Camera, session and image reader callbacks run on this thread; it is created in bindView and
     * stopped in unbindView.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    private String mCameraId;
    /**
     * Tells getJpegOrientation which way the display rotation must be applied.
     */
    private boolean mIsFrontCamera;
    /**
     * Clockwise degrees read from the camera characteristics, taken as 0 when the camera reports
     * none.
     */
    private int mSensorOrientation;
    /**
     * Set by setUpCameraOutputs; configureTransform does nothing while it is null.
     */
    private Size mPreviewSize;

    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private CaptureRequest.Builder mPreviewRequestBuilder;
    private ImageReader mImageReader;
    /**
     * True from takePhoto until the saved or failed result is handled on the main thread, so a
     * second capture is refused in between.
     */
    private boolean mIsTakingPhoto;
    /**
     * One permit, taken before the device is requested and given back by whichever state callback
     * fires, or by the catch when the request throws; closeCamera takes it too, so it cannot close
     * while an open is pending.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);

    public SelfiePhotoCameraPresenter(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public void bindView(ISelfiePhotoCamera.View view) {
        mView = view;
        // A repeated bind reuses the running thread, since startBackgroundThread returns early
        // when one exists.
        startBackgroundThread();
    }

    @Override
    public void unbindView() {
        // The camera is closed while its callback thread still runs, and only then is the thread
        // stopped; mView is cleared last, so tasks still posted to the main handler do nothing.
        closeCamera();
        stopBackgroundThread();
        mView = null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(int width, int height) {
        if (mView == null) return;
        Activity activity = mView.getActivity();

        // Only checked, never requested here; without the permission the screen finishes with
        // RESULT_CANCELED.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            finishWithError("Camera permission is required");
            return;
        }

        if (!setUpCameraOutputs(width, height)) {
            finishWithError("Cannot open the camera");
            return;
        }
        // Needs mPreviewSize, which setUpCameraOutputs has just set.
        configureTransform(width, height);

        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Blocks while a close or another open holds the permit; the background callbacks give it
        // back.
        mCameraOpenCloseLock.acquireUninterruptibly();
        try {
            manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            mCameraOpenCloseLock.release();
            finishWithError("Cannot open the camera");
        }
    }

    @Override
    public void takePhoto() {
        // Ignored until the preview session is configured, while a capture is pending, or after
        // unbind.
        if (mCameraDevice == null || mCaptureSession == null || mIsTakingPhoto || mView == null) return;
        mIsTakingPhoto = true;

        try {
            CaptureRequest.Builder captureBuilder =
                    mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader surface is a target, so the still frame goes to onImageAvailable and
            // not to the preview.
            captureBuilder.addTarget(mImageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation());

            // The preview is stopped first and is restarted, as a new session, only if saving
            // fails; on success the activity finishes instead.
            mCaptureSession.stopRepeating();
            // No capture callback is given, so the result is seen only through the image reader.
            mCaptureSession.capture(captureBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            mIsTakingPhoto = false;
            showToast("Cannot take a photo");
        }
    }

    //region TextureView.SurfaceTextureListener
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
        // closed separately in unbindView.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
    //endregion

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            // The session is requested before the permit is released, so closeCamera cannot run
            // between storing the device and starting the session.
            createCameraPreviewSession();
            mCameraOpenCloseLock.release();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            cameraDevice.close();
            mCameraDevice = null;
            mCameraOpenCloseLock.release();
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            cameraDevice.close();
            mCameraDevice = null;
            mCameraOpenCloseLock.release();
            // Unlike a disconnect, an error also ends the screen with RESULT_CANCELED.
            finishWithError("Cannot open the camera");
        }
    };

    /**
     * Writes the captured JPEG to the output file, then closes the screen (or restarts the
     * preview when the file could not be written).
     */
    private void onImageAvailable(ImageReader reader) {
        boolean saved = false;
        // try-with-resources closes the image, returning its buffer to the reader for later
        // captures.
        try (Image image = reader.acquireNextImage()) {
            if (image != null) {
                // A JPEG image has one plane holding the compressed bytes, which are copied out
                // whole and written as the file.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                try (FileOutputStream output = new FileOutputStream(mFilePath)) {
                    output.write(bytes);
                    saved = true;
                } catch (IOException ignored) {
                }
            }
        }

        final boolean isSaved = saved;
        mMainHandler.post(() -> {
            // Reset on the main thread, where takePhoto reads it.
            mIsTakingPhoto = false;
            if (mView == null) return;
            Activity activity = mView.getActivity();
            if (isSaved) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity, "Cannot save the photo", Toast.LENGTH_SHORT).show();
                // A new session replaces the stopped preview so another capture can be tried.
                createCameraPreviewSession();
            }
        });
    }

    /**
     * Picks the camera, the largest JPEG size and a preview size of the same shape, and sizes the
     * view to the preview.
     */
    private boolean setUpCameraOutputs(int width, int height) {
        // Relies on mView being set, which openCamera checks before calling.
        Activity activity = mView.getActivity();
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) return false;

        try {
            String[] cameraIds = manager.getCameraIdList();
            if (cameraIds.length == 0) return false;

            // Stays on the first id when no camera reports LENS_FACING_FRONT.
            String chosenId = cameraIds[0];
            for (String id : cameraIds) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    chosenId = id;
                    break;
                }
            }

            CameraCharacteristics characteristics = manager.getCameraCharacteristics(chosenId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) return false;

            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            mIsFrontCamera = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
            Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = sensorOrientation != null ? sensorOrientation : 0;

            Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
            if (jpegSizes == null || jpegSizes.length == 0) return false;
            // Largest by pixel area; the JPEG is captured at this size.
            Size largest = Collections.max(Arrays.asList(jpegSizes), new CompareSizesByArea());

            // Two buffers, so one image can be read while another is being filled.
            mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            mImageReader.setOnImageAvailableListener(this::onImageAvailable, mBackgroundHandler);

            // The sensor is usually landscape; a portrait display swaps the view's sides.
            int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // For example, a phone held upright (rotation 0) whose front sensor reports 270 gives
            // swapped = true, so a 1080x1920 view is matched as 1920x1080 against the sensor's
            // sizes.
            boolean swapped = isDimensionSwapped(displayRotation);
            int viewWidth = swapped ? height : width;
            int viewHeight = swapped ? width : height;

            // With a 4032x3024 JPEG and a 1920x1080 target, the 4:3 sizes under the cap, such as
            // 1440x1080 and 640x480, are all too small, so the largest of them, 1440x1080, is
            // chosen.
            mPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                    viewWidth, viewHeight, largest);

            // The view's ratio follows the window orientation: landscape keeps the preview's
            // width:height, and portrait flips it, so 1440x1080 becomes 1080:1440.
            if (activity.getResources().getConfiguration().orientation
                    == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                mView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                mView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }

            // Stored only after every earlier step has succeeded.
            mCameraId = chosenId;
            return true;
        } catch (CameraAccessException | NullPointerException e) {
            return false;
        }
    }

    /**
     * True when the sensor and the display are a quarter turn apart, so the view's width and
     * height must be swapped before comparing them with sensor sizes.
     */
    private boolean isDimensionSwapped(int displayRotation) {
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return mSensorOrientation == 90 || mSensorOrientation == 270;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return mSensorOrientation == 0 || mSensorOrientation == 180;
            default:
                return false;
        }
    }

    /**
     * The smallest preview size of the JPEG's shape that covers the view, else the largest one
     * below it, else the first size offered.
     */
    private static Size chooseOptimalSize(Size[] choices, int viewWidth, int viewHeight, Size aspectRatio) {
        // With nothing offered, the JPEG size itself is used.
        if (choices == null || choices.length == 0) return aspectRatio;

        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            // Keeps only sizes within the 1920x1080 cap whose height equals width times the JPEG
            // ratio in integer arithmetic; for 4032x3024, 1440x1080 passes because 1440*3024/4032
            // is exactly 1080.
            if (option.getWidth() <= MAX_PREVIEW_WIDTH && option.getHeight() <= MAX_PREVIEW_HEIGHT
                    && option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= viewWidth && option.getHeight() >= viewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        if (!bigEnough.isEmpty()) return Collections.min(bigEnough, new CompareSizesByArea());
        if (!notBigEnough.isEmpty()) return Collections.max(notBigEnough, new CompareSizesByArea());
        // Reached when no offered size within the cap has the JPEG's exact shape.
        return choices[0];
    }

    private void createCameraPreviewSession() {
        // Called both after the device opens and after a failed save; it returns quietly when the
        // view or device is gone.
        if (mView == null || mCameraDevice == null) return;

        SurfaceTexture texture = mView.getSurfaceTexture();
        // Null until the TextureView's surface is available.
        if (texture == null) return;

        try {
            // The buffer is sized to the chosen preview, not to the view's measured size;
            // configureTransform maps one onto the other.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface surface = new Surface(texture);

            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewRequestBuilder.addTarget(surface);

            // Both surfaces are declared when the session is made, because a Camera2 session can
            // only target surfaces it was configured with.
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            // The device may have been closed while the session was being
                            // configured.
                            if (mCameraDevice == null) return;

                            mCaptureSession = session;
                            try {
                                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                // The repeating request keeps frames flowing to the TextureView
                                // until takePhoto stops it.
                                session.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                showToast("Cannot start the camera preview");
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            showToast("Cannot start the camera preview");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            showToast("Cannot start the camera preview");
        }
    }

    /**
     * Rotates the preview to the display's rotation when the display is in landscape.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        // Does nothing before setUpCameraOutputs has chosen a preview size.
        if (mView == null || mPreviewSize == null) return;

        int rotation = mView.getActivity().getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped so the buffer rectangle is expressed in the view's upright
        // frame.
        RectF bufferRect = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        // For rotation 90 the angle is 90*(1-2) = -90, and for 270 it is 90*(3-2) = 90; the larger
        // of the two scale factors makes the preview fill the view, cropping the side that
        // overflows.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / mPreviewSize.getHeight(),
                    (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            // Upside-down portrait needs only a half turn; rotation 0 keeps the identity matrix.
            matrix.postRotate(180, centerX, centerY);
        }
        mView.setTransform(matrix);
    }

    private int getJpegOrientation() {
        // Uses the display rotation at capture time, not at the time the camera was opened.
        int rotation = mView.getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        // Display rotation turns opposite to the device; a front camera turns the other way again.
        if (!mIsFrontCamera) degrees = -degrees;
        // For example, a front sensor at 270 with rotation 90 gives (270+90+360)%360 = 0, and a
        // back sensor at 90 with rotation 90 gives (90-90+360)%360 = 0; adding 360 keeps the sum
        // positive before the modulo.
        return (mSensorOrientation + degrees + 360) % 360;
    }

    private void closeCamera() {
        // Waits for any open still in flight to reach its callback before closing anything.
        mCameraOpenCloseLock.acquireUninterruptibly();
        try {
            if (mCaptureSession != null) {
                // Session, then device, then reader are closed, each nulled so a later takePhoto
                // or preview rebuild finds them gone.
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    private void startBackgroundThread() {
        if (mBackgroundThread != null) return;
        mBackgroundThread = new HandlerThread("SelfieCameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread == null) return;
        // quitSafely lets messages already queued run, and join waits for them, so no callback
        // runs on this thread after it returns.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    private void showToast(final String message) {
        mMainHandler.post(() -> {
            // The view may have been unbound by the time the post runs.
            if (mView != null)
                Toast.makeText(mView.getActivity(), message, Toast.LENGTH_SHORT).show();
        });
    }

    private void finishWithError(final String message) {
        mMainHandler.post(() -> {
            if (mView == null) return;
            Activity activity = mView.getActivity();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            // The caller sees RESULT_CANCELED here, as against RESULT_OK after a saved photo.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        });
    }

    private static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // The products and their difference are taken in long so that they cannot overflow
            // int, and signum reduces the result to -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight()
                    - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}

/*
 * Runs the drawing screen's save flow. On start it makes the drawing pane square and registers a
 * local broadcast receiver, and on stop it unregisters it. On save it checks that something was
 * drawn, shows a wait dialog and starts a background task that writes the bitmap as PNG to the
 * output path. The task reports back with a broadcast carrying a result code. The receiver hides
 * the dialog, then either shows a toast or sets the activity result with the path and finishes. A
 * save that completes after onStopView is not received, because the receiver is gone.
 */
package com.melrerix.videosuite.ui.drawing.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.drawing.view.DrawingView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawingPresenter implements IDrawing.Presenter {

    //unique action filter for on-drawing-save broadcast receiver
    private static final String DRAWING_SAVE_ACTION_FILTER = DrawingPresenter.class.getName();
    /**
     * The value under this key is 0 for failure or Activity.RESULT_OK (-1) for success.
     */
    private static final String KEY_SAVING_RESULT_CODE = "key.result.code";

    private IDrawing.View mView;
    private BroadcastReceiver mSaveDrawingReceiver;
    private WaitDialog mWaitDialog;

    public DrawingPresenter(IDrawing.View view) {
        this.mView = view;
        // One dialog per presenter: onSaveDrawing shows it and the receiver hides it. The view's
        // activity must already exist when the presenter is built.
        this.mWaitDialog = new WaitDialog(view.getActivity(), R.style.AppTheme_AlertDialog);
    }

    @Override
    public void onStartView() {
        setDrawingViewSize();
        registerBroadcastReceiver();
    }

    @Override
    public void onStopView() {
        unregisterBroadcastReceiver();
    }

    @Override
    public void onSaveDrawing() {
        final DrawingView drawingView = mView.getDrawingView();
        // Emptiness means the pane recorded no touch events, so the user gets a toast and nothing
        // is written.
        if (drawingView == null || drawingView.isDrawingEmpty()) {
            Toast.makeText(
                    mView.getActivity(),
                    mView.getActivity().getResources().getString(R.string.message_draw_signature),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final Bitmap bitmap = drawingView.getDrawingBitmap();
        if (bitmap == null) return;

        if (mWaitDialog != null) mWaitDialog.show();

        // The task gets the context only to reach LocalBroadcastManager. It holds no presenter
        // reference and returns its result through the broadcast, not a callback.
        new SaveDrawingAsyncTask(
                mView.getActivity(),
                bitmap,
                mView.getOutputFilePath())
                .execute();
    }

    @Override
    public void onClearDrawing() {
        DrawingView drawingView = mView.getDrawingView();
        if (drawingView != null) drawingView.clearDrawing();
    }

    /**
     * Set square size for drawing pane
     */
    private void setDrawingViewSize() {
        DrawingView drawingView = mView.getDrawingView();
        if (drawingView == null) return;
        DisplayMetrics metrics = new DisplayMetrics();
        mView.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        FrameLayout.LayoutParams paneLayoutParams = (FrameLayout.LayoutParams) drawingView.getLayoutParams();
        // Takes the smaller screen side for both dimensions; for example, 1080x1920 pixels gives a
        // 1080x1080 pane. The cast requires the pane's parent to be a FrameLayout.
        if (width < height) height = width;
        else width = height;
        paneLayoutParams.width = width;
        paneLayoutParams.height = height;

        drawingView.setLayoutParams(paneLayoutParams);
    }

    private void registerBroadcastReceiver() {
        mSaveDrawingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to 0, so it is handled as a failed save.
                int resultCode = intent.getIntExtra(KEY_SAVING_RESULT_CODE, 0);

                Activity activity = mView.getActivity();

                if (mWaitDialog != null) mWaitDialog.hide();

                // Any other code only hides the dialog, with no toast and no finish.
                switch (resultCode) {
                    case 0:
                        Toast.makeText(activity, "Signature has not been saved. Please, try again", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_OK:

                        if (activity == null) return;

                        Intent mediaFolderIntent = new Intent();
                        // The caller receives the same path the task wrote to, under the key
                        // "drawing.image.path".
                        mediaFolderIntent.putExtra("drawing.image.path", mView.getOutputFilePath());
                        activity.setResult(Activity.RESULT_OK, mediaFolderIntent);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            activity.finishAfterTransition();
                        else activity.finish();
                        break;
                }

            }
        };

        IntentFilter filter = new IntentFilter(DRAWING_SAVE_ACTION_FILTER);
        LocalBroadcastManager.getInstance(mView.getActivity())
                .registerReceiver(mSaveDrawingReceiver,
                        filter);
    }

    private void unregisterBroadcastReceiver(){
        // The null check makes repeated stops harmless, and clearing the field lets the next start
        // register a fresh receiver.
        if (mSaveDrawingReceiver != null) {
            LocalBroadcastManager.getInstance(mView.getActivity())
                    .unregisterReceiver(mSaveDrawingReceiver);
            mSaveDrawingReceiver = null;
        }
    }

    private static class SaveDrawingAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private Bitmap mBitmap;
        private String mOutputFilePath;
        private LocalBroadcastManager mBroadcastManager;

        SaveDrawingAsyncTask(Context context, Bitmap bitmap, String outputFilePath) {
            mBitmap = bitmap;
            mOutputFilePath = outputFilePath;
            mBroadcastManager = LocalBroadcastManager.getInstance(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                // PNG is lossless, so Android ignores the quality value 50. The whole image is
                // encoded in memory before the file is touched.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 50, bytes);

                File f = new File(mOutputFilePath);
                // Any existing file is removed first. If the path can't be written,
                // FileOutputStream throws IOException and the task returns false.
                if (f.exists()) f.delete();

                //write the bytes in file
                f.createNewFile();

                FileOutputStream fo = new FileOutputStream(f);
                try {
                    fo.write(bytes.toByteArray());
                } finally {
                    // The stream is closed even when the write throws.
                    fo.close();
                }

                return true;
            } catch (IOException e) {
                Log.e("dvs_error", "SaveDrawingAsyncTask.doInBackground: IOException - " + e.getLocalizedMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isImageSaved) {
            // Runs on the main thread once the background work ends, and sends a success or a 0
            // code under the shared action.
            Intent intent = new Intent(DRAWING_SAVE_ACTION_FILTER);

            if (isImageSaved) {
                intent.putExtra(KEY_SAVING_RESULT_CODE, Activity.RESULT_OK);
                mBroadcastManager.sendBroadcast(intent);
            } else {
                intent.putExtra(KEY_SAVING_RESULT_CODE, 0);
                mBroadcastManager.sendBroadcast(intent);
            }
        }
    }

}

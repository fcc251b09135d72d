/*
 * Drives the download progress screen from the results of InventoryDownloadService. While the view
 * is started it listens for local broadcasts carrying a result code, message and progress;
 * checkDownloadStatus covers results the interactor recorded while no receiver was registered.
 * Failure and cancellation clear the stored status, show a toast and route back through the
 * activity's back handling. Success sets progress to 100, clears the status and, when the video
 * form has a local vehicle video, registers it as a temp video before finishing with RESULT_OK.
 * Inventory-video download queries and cancellation are passed straight to the video form
 * interactor.
 */
package com.melrerix.videosuite.ui.downloadprogress.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.data.service.InventoryDownloadService;
import com.melrerix.interactor.inventorylist.IInventoryInteractor;
import com.melrerix.interactor.inventorylist.InventoryInteractor;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.App;

import java.util.ArrayList;

/**
 * Presenter for {@link com.melrerix.videosuite.ui.downloadprogress.view.DownloadProgressActivity}
 */
public class DownloadProgressPresenter implements IDownloadProgress.Presenter {

    private final IInventoryInteractor mInteractor;
    private final IVideoFormInteractor mIVideoFormInteractor;

    /**
     * Broadcast receiver for results of InventoryDownloadService
     */
    private BroadcastReceiver mDownloadInventoryReceiver;
    /**
     * Also supplies the Activity used for toasts, results, finishing and the LocalBroadcastManager
     * instance.
     */
    private IDownloadProgress.View mView;

    public DownloadProgressPresenter(IDownloadProgress.View view) {
        mView = view;
        mInteractor = new InventoryInteractor(App.getAppContext());
        // The video form interactor is a shared instance from getInstance, while the inventory
        // interactor is built per presenter.
        mIVideoFormInteractor = VideoFormInteractor.getInstance(App.getAppContext());
    }

    @Override
    public void onStartView() {
        registerBroadcastReceiver();
    }

    @Override
    public void onStopView() {
        unregisterBroadcastReceiver();
    }

    @Override
    public void checkDownloadStatus() {
        //check downloading first
        int downloadingStatus = mInteractor.getDownloadingStatus();
        // Only the three terminal codes are acted on; any other stored value, such as a download
        // still running, leaves the screen to the broadcast receiver.
        switch (downloadingStatus) {
            case InventoryDownloadService.RESULT_FAIL:
                //download error
                onFailDownload(mInteractor.getDownloadingMessage());
                break;
            case InventoryDownloadService.RESULT_SUCCESS:
                //download complete
                hideDownloadProgressDialog();
                break;
            case InventoryDownloadService.RESULT_CANCELLED:
                //download cancelled
                onCancelDownload(mInteractor.getDownloadingMessage());
                break;
        }
    }

    @Override
    public boolean isInventoryVideoStillDownloading() {
        return mIVideoFormInteractor.isInventoryVideoDownloadInProgress();
    }

    @Override
    public void cancelInventoryVideoDownloading() {
        mIVideoFormInteractor.cancelInventoryVideoDownloading();
    }

    /**
     * Reaction on cancel download
     */
    @Override
    public void onCancelDownload(String message) {
        // Clearing first keeps a later checkDownloadStatus from handling the same cancellation
        // again. The message is not shown.
        mInteractor.clearDownloadingStatus();
        Toast.makeText(mView.getActivity(), "Download Cancelled", Toast.LENGTH_SHORT).show();
        // Goes through the activity's onBackPressed, which asks for confirmation instead of
        // leaving while an inventory video is still downloading.
        mView.getActivity().onBackPressed();
    }

    /**
     * Reaction on fail download
     */
    @Override
    public void onFailDownload(String message) {
        mInteractor.clearDownloadingStatus();
        Toast.makeText(mView.getActivity(),
                "Download Failed. Error: " + message,
                Toast.LENGTH_SHORT
        ).show();
        // Same exit path as cancellation, after the error text is shown.
        mView.getActivity().onBackPressed();
    }

    /**
     * Success: Hide progress dialog
     */
    @Override
    public void hideDownloadProgressDialog() {

        // download complete
        mView.changeDownloadProgressDialog(100);
        // Cleared before the temp video insert so a later checkDownloadStatus does not run the
        // success path a second time.
        mInteractor.clearDownloadingStatus();

        insertTempVideosForVideoMaker();
    }

    /**
     * Add the downloaded vehicle video as a temp video for Video Maker
     */
    private void insertTempVideosForVideoMaker() {

        VideoForm videoForm = mIVideoFormInteractor.getVideoFormData();

        // Only a non-empty local video path is passed on; null or empty goes straight to the
        // RESULT_OK finish below.
        if (!TextUtils.isEmpty(videoForm.getVehicleLocalVideoUrl())) {

            // Prepare data
            ArrayList<TempVideo> tempVideoList = new ArrayList<>();
            // A one-element list holding the local video path, filed under the form's id.
            tempVideoList.add(new TempVideo(videoForm.getVehicleLocalVideoUrl()));

            mIVideoFormInteractor.insertTempVideoForVideoMaker(
                    tempVideoList,
                    videoForm.getFormId(),
                    new IVideoFormInteractor.IInsertTempVideoCallbacks() {
                        @Override
                        public void onSuccess() {
                            // The caller receives RESULT_OK only after the insert has succeeded.
                            mView.getActivity().setResult(Activity.RESULT_OK);
                            mView.getActivity().finish();
                        }

                        @Override
                        public void onFail(String errMessage) {
                            // On failure the activity is left open with no result set; only a log
                            // line and a long toast report it.
                            Log.e("dvs_error",
                                    "onFail: Error Making Temp Video for Video Maker");
                            Toast.makeText(
                                    mView.getActivity(),
                                    errMessage,
                                    Toast.LENGTH_LONG
                            ).show();
                        }
                    }
            );
        } else {
            mView.getActivity().setResult(Activity.RESULT_OK);
            mView.getActivity().finish();
        }


    }

    //region BroadcastReceiver
    private void registerBroadcastReceiver() {

        // Guard so repeated onStartView calls do not register a second receiver.
        if (mDownloadInventoryReceiver != null) return;

        mDownloadInventoryReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // A missing result code reads as -1 and falls into the default branch, so the
                // intent is ignored.
                int resultCode = intent
                        .getIntExtra("key.output.result.code", -1);
                String resultMessage = intent
                        .getStringExtra("key.output.result.message");
                // Progress defaults to 0 when absent; it only matters for the in-progress code.
                int resultProgress = intent
                        .getIntExtra("key.output.result.progress", 0);

                switch (resultCode) {
                    case InventoryDownloadService.RESULT_CANCELLED:
                        // download cancelled
                        onCancelDownload(resultMessage);
                        break;
                    case InventoryDownloadService.RESULT_IN_PROGRESS:
                        //change progress
                        mView.changeDownloadProgressDialog(resultProgress);
                        break;
                    case InventoryDownloadService.RESULT_SUCCESS:
                        //download complete
                        hideDownloadProgressDialog();
                        break;
                    case InventoryDownloadService.RESULT_FAIL:
                        //download error
                        onFailDownload(resultMessage);
                        break;
                    default:
                        //undefined result code
                        break;
                }

            }
        };

        //register broadcast receiver
        IntentFilter filter = new IntentFilter(InventoryDownloadService.BROADCAST_ACTION_FILTER);
        // LocalBroadcastManager delivers only broadcasts sent within this app's process that match
        // the service's action filter.
        LocalBroadcastManager.getInstance(mView.getActivity()).registerReceiver(
                mDownloadInventoryReceiver,
                filter
        );

    }

    private void unregisterBroadcastReceiver() {

        if (mDownloadInventoryReceiver != null) {
            LocalBroadcastManager.getInstance(mView.getActivity())
                    .unregisterReceiver(mDownloadInventoryReceiver);
            // Reset so the next onStartView registers a fresh receiver.
            mDownloadInventoryReceiver = null;
        }
    }
    //endregion

}

/*
 * Contract between the download progress screen and its presenter: the view exposes its host
 * Activity and a percentage setter, and the presenter reacts to view start and stop, download
 * results and back-navigation queries.
 */
package com.melrerix.videosuite.ui.downloadprogress.presenter;

import android.app.Activity;

public interface IDownloadProgress {

    interface View {

        Activity getActivity();

        void changeDownloadProgressDialog(int progress);

    }

    interface Presenter {

        void onStartView();

        void onStopView();

        void checkDownloadStatus();

        boolean isInventoryVideoStillDownloading();

        void cancelInventoryVideoDownloading();

        void onCancelDownload(String message);

        void onFailDownload(String message);

        void hideDownloadProgressDialog();
    }
}

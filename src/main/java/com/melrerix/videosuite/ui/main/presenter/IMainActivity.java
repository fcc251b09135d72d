/*
 * Defines the contract between the main screen and its presenter: the presenter takes user actions
 * (upload, merge, merge-and-upload, email), view start/stop and activity or permission results,
 * and calls back into the view for a wait dialog, the fragment manager and the host activity.
 */
package com.melrerix.videosuite.ui.main.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

/**
 * Contract for MainActivity's view and presenter
 *
 */
public interface IMainActivity {
    interface View {
        void showWaitDialog();

        void hideWaitDialog();

        FragmentManager getFm();

        Activity getActivity();
    }

    interface Presenter {
        void onStartUploadVideo(String videoFormId);

        void onStartMergeVideos(String videoFormId);

        void onStartMergeAndUploadVideos(String videoFormId);

        void onStartSendEmail(String videoFormId);

        void onStartView();

        void onStopView();

        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

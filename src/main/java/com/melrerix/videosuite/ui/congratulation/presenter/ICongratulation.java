/*
 * Contract between the congratulation screen and its presenter: the view shows names, errors and
 * dialogs, and the presenter runs the upload flow.
 */
package com.melrerix.videosuite.ui.congratulation.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public interface ICongratulation {

    interface View {
        void setRecipient(String name);
        void setSender(String name);
        void updateUI();
        FragmentManager getFm();
        void showErrorDialog(String message);
        Activity getActivity();
    }

    interface Presenter {
        void onStartView();
        void onStopView();
        void startUpload();
        void getNames();
        void startUploadVideo(String formId);
    }
}

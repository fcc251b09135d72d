/*
 * Contract between the choose-video screen and its presenter. The presenter starts video forms and
 * video tasks identified by a form id, and the view gives it an activity, a fragment manager and a
 * wait dialog.
 */
package com.melrerix.videosuite.ui.choosevideotype.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

public interface IChooseVideo {

    /**
     * Presenter
     */
    interface Presenter {
        /**
         * The shown activity passes the values 1 to 5, one for each video-type button.
         */
        void showVideoForm(int videoFormType);

        void bindView(View view);

        void unbindView();

        /**
         * Should return true when the presenter has handled the result; the activity forwards the
         * result to its superclass only when this returns false.
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        void onStartSendEmail(String videoFormId);

        void onStartUploadVideo(String videoFormId);

        void onStartMergeVideos(String videoFormId);

        void onStartMergeAndUploadVideos(String videoFormId);
    }

    /**
     * View (Activity)
     */
    interface View {
        Activity getActivity();

        FragmentManager getFm();

        void showWaitDialog();

        void hideWaitDialog();
    }
}

/*
 * Contract between the choose-vehicle-video screen and its presenter: the view supplies its
 * activity and a wait dialog, and the presenter offers the three source actions and must receive
 * the activity's result and permission callbacks.
 */
package com.melrerix.videosuite.ui.choosevehiclevideo.presenter;

import android.app.Activity;
import android.content.Intent;

public interface IChooseVehicleVideo {

    interface View {

        Activity getActivity();
        void showWaitDialog(String title);
        void hideWaitDialog();
    }

    interface Presenter {

        void getVideoFromGallery();
        void getVideoFromInventory();
        void getVideoFromCamera();
        void onStartView();
        void onStopView();
        /**
         * Returns true when the request code was consumed here.
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

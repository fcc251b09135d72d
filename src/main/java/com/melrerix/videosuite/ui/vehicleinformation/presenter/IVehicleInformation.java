/*
 * Defines the contract between the vehicle-information screen and its presenter. The view exposes
 * its host activity and the year, make and model text, and the presenter reads and writes those
 * values.
 */
package com.melrerix.videosuite.ui.vehicleinformation.presenter;

import android.app.Activity;
import android.content.Intent;

public interface IVehicleInformation {

    interface View {
        Activity getActivity();

        void updateUI(String year, String make, String model);

        String getYear();

        String getMake();

        String getModel();
    }

    interface Presenter {
        void bindView(View view);

        void unbindView();

        void scanVIN();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * finishActivity chooses whether a successful save also closes the host activity.
         */
        void updateVideoForm(boolean finishActivity);

        boolean checkFields();

        void onShowModelsList();

        void onShowMakesList();
    }
}

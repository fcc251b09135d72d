/*
 * Contract between the picture-in-picture settings screen and its presenter: the view shows the
 * on/off state and a position summary, and the presenter reacts to lifecycle events and user
 * changes.
 */
package com.melrerix.videosuite.ui.pictureinpicture.presenter;

import android.app.Activity;

public interface IPictureInPictureSettings {

    interface View {

        void setPip(boolean isOn);

        void setPipPositionSummary(int pipPositionIndex);

        Activity getActivity();
    }

    interface Presenter {

        void onStartView();

        boolean onPipChanged(boolean isOn);

        boolean onPipPositionChanged(int pipPositionIndex);

        void onStopView();
    }
}

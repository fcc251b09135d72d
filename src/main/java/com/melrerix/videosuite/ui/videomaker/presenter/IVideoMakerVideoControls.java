/*
 * Connects the video controls to their presenter. The presenter handles next, cancel, done and
 * add-clip taps, lifecycle and permission results, and tells the view to show the next or the done
 * button.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface IVideoMakerVideoControls {

    interface View{
        void showNextButton();
        void showDoneButton();

        Activity getActivity();

        Fragment getFragment();
    }

    interface Presenter{
        void onNext();
        void onCancel();
        void onDone();
        void onAddClip();

        void onStartView();
        void onStopView();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

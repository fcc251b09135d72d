/*
 * Pairs the main video maker screen with a presenter that starts video capture or gallery
 * selection and handles the permission and activity results, using the view's activity.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;
import android.content.Intent;

public interface IVideoMakerMain {

    interface View {
        Activity getActivity();

        void onShowAddClipsMenuDialog();
    }

    interface Presenter {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        void onCaptureVideo();

        void onSelectVideoFromGallery();
    }
}

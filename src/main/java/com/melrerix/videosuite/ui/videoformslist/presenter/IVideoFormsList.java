/*
 * Defines the two sides of the video forms list screen. The presenter receives lifecycle calls,
 * row actions and results of activities and permission requests. It drives the view back through
 * the View methods: refreshing the list, removing a row or sharing a link. The view also supplies
 * the activity, fragment and fragment manager that the presenter needs to open screens and
 * dialogs.
 */
package com.melrerix.videosuite.ui.videoformslist.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrerix.interactor.videoform.model.VideoForm;

import java.util.ArrayList;

public interface IVideoFormsList {

    interface View {
        FragmentManager getFm();

        Activity getActivity();

        Fragment getFragment();

        /**
         * The flag asks the view to scroll to the last row; the presenter passes true when the
         * view starts and false on later refreshes.
         */
        void updateList(boolean scrollToLastItem);

        void removeListItem(VideoForm videoForm);

        void shareVideoUrl(String url);
    }

    interface Presenter {
        void onStartView();

        void onStopView();

        ArrayList<VideoForm> getVideoFormsList();

        void onListItemClick(VideoForm videoForm);

        void onRemoveVideoForm(VideoForm videoForm);

        void onResendEmail(String videoFormId);

        void onMergeVideo(String videoFormId);

        void onUploadVideo(String videoFormId);

        void onShareVideo(String videoFormId);

        void onAddNewVideo();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}

/*
 * Links the playlist editing screen to its presenter. The presenter owns the TempVideo list and
 * handles selection, reordering, removal of selected items, and cancelling or finishing edits. It
 * also adds clips from the camera or the gallery. The view refreshes the list, the trash counter
 * and wait dialogs, and supplies a fragment manager.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.melrerix.interactor.videomaker.model.TempVideo;

import java.util.ArrayList;

public interface IVideoMakerPlaylist {

    interface View {
        Activity getActivity();

        FragmentManager getFm();

        void showWaitDialog();

        void showWaitDialog(String message);

        void hideWaitDialog();

        void updateList();

        void updateTrashCounter(int counter);
    }

    interface Presenter {

        ArrayList<TempVideo> getPlaylist();

        void onListItemSelected(TempVideo item);

        boolean onCancelChanges();

        void onFinishChanges();

        void onPositionsChanged(ArrayList<TempVideo> objects);

        void removeSelectedItems();

        void onStartView();

        void onPlaylistAdd();

        void onAddVideoFromCamera(String videoFileUrl);

        void onAddVideosFromGallery(ArrayList<String> filesUrl);
    }

}

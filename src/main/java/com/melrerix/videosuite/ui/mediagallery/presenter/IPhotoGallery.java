/*
 * Photo gallery contract: the presenter pushes a list of photo paths into the view and uses the
 * view's activity to return a pick.
 */
package com.melrerix.videosuite.ui.mediagallery.presenter;

import android.app.Activity;

import java.util.ArrayList;

public interface IPhotoGallery {

    interface View {

        void updateGrid(ArrayList<String> photosList);

        Activity getActivity();
    }

    interface Presenter {

        void onStartView();

        void onSelectPhoto(String photoFileUrl);

    }
}

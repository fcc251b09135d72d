/*
 * Contract between the video gallery screen and its presenter: the view offers progress, grid
 * clearing and adding one file at a time, and the presenter is bound and unbound around the view's
 * visible lifetime.
 */
package com.melrerix.videosuite.ui.mediagallery.presenter;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

public interface IVideoGallery {
    interface View {
        void showProgress();

        void hideProgress();

        void clearGrid();

        void addToGrid(File video);

        Activity getActivity();
    }

    interface Presenter {
        void bindView(View view);

        void unbindView();

        void onSelectVideos(ArrayList<String> videoFileUrlsList);
    }
}

/*
 * Loads the gallery photo list through an interactor and hands it to the view. When a photo is
 * tapped, its path is returned to the activity's caller as the result, and the activity closes.
 */
package com.melrerix.videosuite.ui.mediagallery.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.melrerix.interactor.mediagallery.IPhotoGalleryInteractor;
import com.melrerix.interactor.mediagallery.PhotoGalleryInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;

import java.util.ArrayList;

public class PhotoGalleryPresenter implements IPhotoGallery.Presenter {
    private IPhotoGallery.View mView;
    private IPhotoGalleryInteractor mInteractor;

    public PhotoGalleryPresenter(IPhotoGallery.View view) {
        mView = view;

        // The interactor is built from the application-wide context, not from the view's activity.
        mInteractor = new PhotoGalleryInteractor(App.getAppContext());
    }


    @Override
    public void onStartView() {
        ArrayList<String> photosList = mInteractor.getGalleryPhotosList();
        mView.updateGrid(photosList);
    }

    @Override
    public void onSelectPhoto(String selectedPhotoFileUrl) {
        Log.d("dvs_debug", "PhotoGalleryPresenter.onSelectPhoto(): selected - " + selectedPhotoFileUrl);
        Activity activity = mView.getActivity();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(MediaGalleryActivity.EXTRA_KEY_SELECTED_FILE_URL, selectedPhotoFileUrl);
        // setResult must come before finish so that the path under EXTRA_KEY_SELECTED_FILE_URL is
        // delivered with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}

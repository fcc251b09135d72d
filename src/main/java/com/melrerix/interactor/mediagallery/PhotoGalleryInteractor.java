/*
 * Returns the gallery photo paths by handing the call straight to a repository that is built from
 * the Context passed to the constructor. The list is returned as the repository gives it, with no
 * filtering or sorting here.
 */
package com.melrerix.interactor.mediagallery;

import android.content.Context;

import com.melrerix.data.repositories.mediagallery.IPhotoGalleryRepository;
import com.melrerix.data.repositories.mediagallery.PhotoGalleryRepository;

import java.util.ArrayList;

public class PhotoGalleryInteractor implements IPhotoGalleryInteractor {

    private IPhotoGalleryRepository mRepository;

    public PhotoGalleryInteractor(Context appContext) {
        mRepository = new PhotoGalleryRepository(appContext);
    }

    @Override
    public ArrayList<String> getGalleryPhotosList() {
        return mRepository.getGalleryPhotos();
    }
}

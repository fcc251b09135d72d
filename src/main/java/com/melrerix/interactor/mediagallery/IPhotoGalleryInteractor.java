package com.melrerix.interactor.mediagallery;

import java.util.ArrayList;

/**
 * Interface for interaction with the Photo Gallery
 */

public interface IPhotoGalleryInteractor {
    /**
     * Get List<String> of all photos
     *
     * @return - paths of all existing photos
     */
    ArrayList<String> getGalleryPhotosList();
}

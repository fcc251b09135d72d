/*
 * Declares one method that returns gallery photo file paths as strings.
 */
package com.melrerix.data.repositories.mediagallery;

import java.util.ArrayList;

public interface IPhotoGalleryRepository {
    ArrayList<String> getGalleryPhotos();
}

package com.melrerix.interactor.mediagallery;

import java.io.File;

import io.reactivex.Observable;

/**
 * Interface for interaction with the Video Gallery
 */
public interface IVideoGalleryInteractor {
    /**
     * Get the videos of the device gallery that fit for a video form
     *
     * @return - one emission per video file
     */
    Observable<File> getGalleryVideosList();
}

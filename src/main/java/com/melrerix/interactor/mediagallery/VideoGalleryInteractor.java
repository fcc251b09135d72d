/*
 * Implements the gallery interactor by handing every call to the repository given at construction.
 */
package com.melrerix.interactor.mediagallery;

import com.melrerix.data.repositories.mediagallery.IVideoGalleryRepository;

import java.io.File;

import io.reactivex.Observable;

/**
 * getGalleryVideosList returns the repository's videos as they are, with no filtering.
 */
public class VideoGalleryInteractor implements IVideoGalleryInteractor {

    private IVideoGalleryRepository mRepository;

    public VideoGalleryInteractor(IVideoGalleryRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<File> getGalleryVideosList() {
        // Returns the repository's Observable unchanged, so its threading and errors are the
        // repository's own.
        return mRepository.getGalleryVideos();
    }
}

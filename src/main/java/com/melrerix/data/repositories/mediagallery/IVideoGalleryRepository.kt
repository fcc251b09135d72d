package com.melrerix.data.repositories.mediagallery

import io.reactivex.Observable
import java.io.File

/**
 * Provides access to the media library for search videos
 */
interface IVideoGalleryRepository {
    /**
     * @return Observable<video>
     */
    fun getGalleryVideos(): Observable<File>
}

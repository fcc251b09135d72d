/*
 * Contract for creating prerecorded PiP files and updating a user's stored video row.
 */
package com.melrerix.pip.list.get.data.repository

import com.melrerix.pip.list.core.data.model.PipVideoData
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * Repository to manage PiP prerecorded video
 */
interface PipPrerecordedRepository {

    /**
     * Emits the newly created file.
     */
    fun createNewFile(): Single<File>

    /**
     * Completes once the given video is written for that user.
     */
    fun updatePip(userId: Int, pipVideo: PipVideoData): Completable
}

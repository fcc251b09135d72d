/*
 * Manages prerecorded PiP videos: file creation is handed to file storage, while updates map the
 * data model to a user's entity before the local source writes it.
 */
package com.melrerix.pip.list.get.data.repository

import com.melrerix.filestorage.FileStorage
import com.melrerix.filestorage.FileType
import com.melrerix.pip.list.core.data.model.PipVideoData
import com.melrerix.pip.list.core.mapper.toLocal
import com.melrerix.pip.list.get.data.local.PipPrerecordedLocalSource
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * Implementation of [PipPrerecordedRepository]
 */
class ImplPipPrerecordedRepository(
        private val localSource: PipPrerecordedLocalSource,
        private val storage: FileStorage
) : PipPrerecordedRepository {

    /**
     * The storage creates a permanent file of the PIP_PRERECORDED type.
     */
    override fun createNewFile(): Single<File> =
            storage.createPermanentFile(FileType.PIP_PRERECORDED)

    /**
     * Single.just defers the mapping into the chain, so a toLocal exception reaches the subscriber
     * as onError instead of being thrown to the caller.
     */
    override fun updatePip(userId: Int, pipVideo: PipVideoData): Completable =
            Single.just(pipVideo)
                    .map { it.toLocal(userId) }
                    .flatMapCompletable { localSource.update(it) }

}

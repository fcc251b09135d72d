/*
 * Converts data-layer PipVideoData into local entities tagged with the user id, then passes them
 * to the local source.
 */
package com.melrerix.pip.list.update.data.repository

import com.melrerix.pip.list.core.data.model.PipVideoData
import com.melrerix.pip.list.core.mapper.toLocal
import com.melrerix.pip.list.update.data.local.PipListUpdateLocalSource

import io.reactivex.Completable
import io.reactivex.Single

class ImplPipListUpdateRepository(
    private val localSource: PipListUpdateLocalSource
) : PipListUpdateRepository {
    /**
     * The toLocal mapping runs only on subscription, and an exception thrown there surfaces as the
     * Completable's error.
     */
    override fun update(userId: Int, list: List<PipVideoData>): Completable =
        Single.just(list)
            .map { listData ->
                listData.toLocal(userId)
            }
            .flatMapCompletable { localData ->
                localSource.update(localData)
            }
}

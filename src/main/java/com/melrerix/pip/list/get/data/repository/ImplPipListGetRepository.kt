/*
 * Turns the local source's stream of stored PiP rows for a user into a stream of data-layer
 * models.
 */
package com.melrerix.pip.list.get.data.repository

import com.melrerix.pip.list.core.data.model.PipVideoData
import com.melrerix.pip.list.core.mapper.localToData
import com.melrerix.pip.list.get.data.local.PipListGelLocalSource
import io.reactivex.Observable

/**
 * Implementation for [PipListGetRepository]
 */
class ImplPipListGetRepository(
        private val localSource: PipListGelLocalSource
) : PipListGetRepository {

    /**
     * Each emitted entity list is mapped as a whole with localToData, so results keep the source's
     * emission timing.
     */
    override fun getLocal(userId: Int): Observable<List<PipVideoData>> =
            localSource.get(userId).map { it.localToData() }

}

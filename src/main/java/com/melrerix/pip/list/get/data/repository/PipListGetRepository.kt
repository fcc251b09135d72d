package com.melrerix.pip.list.get.data.repository

import com.melrerix.pip.list.core.data.model.PipVideoData
import io.reactivex.Observable

/**
 * Repository to fetch stored in local database list of PiP objects
 */
interface PipListGetRepository {

    /**
     * Stored PiP items for one user, mapped to data models.
     */
    fun getLocal(userId: Int): Observable<List<PipVideoData>>

}

/*
 * Contract for reading one user's stored PiP video rows as a stream.
 */
package com.melrerix.pip.list.get.data.local

import com.melrerix.database.entity.PipVideoEntity
import io.reactivex.Observable

/**
 * Local data source
 */
interface PipListGelLocalSource {

    /**
     * Emits entity lists for the given user id.
     */
    fun get(userId: Int): Observable<List<PipVideoEntity>>

}

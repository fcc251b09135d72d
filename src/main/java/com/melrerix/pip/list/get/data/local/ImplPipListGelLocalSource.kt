/*
 * Exposes a user's stored PiP video rows straight from the database's video DAO.
 */
package com.melrerix.pip.list.get.data.local

import com.melrerix.database.AppDatabase
import com.melrerix.database.entity.PipVideoEntity
import io.reactivex.Observable

/**
 * Implementation for [PipListGelLocalSource]
 */
class ImplPipListGelLocalSource(
        private val appDatabase: AppDatabase
) : PipListGelLocalSource {

    /**
     * No mapping or scheduler is added here; the DAO's stream is returned as is.
     */
    override fun get(userId: Int): Observable<List<PipVideoEntity>> =
            appDatabase.pipVideoDao().selectObservable(userId)

}

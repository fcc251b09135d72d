/*
 * Writes a list of PipVideoEntity rows through the database's pip video DAO, completing once
 * updateOrInsert returns.
 */
package com.melrerix.pip.list.update.data.local

import com.melrerix.database.AppDatabase
import com.melrerix.database.entity.PipVideoEntity

import io.reactivex.Completable

class ImplPipListUpdateLocalSource(
    private val appDatabase: AppDatabase
) : PipListUpdateLocalSource {

    override fun update(list: List<PipVideoEntity>): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed)
                return@create

            // Completable.create turns an exception thrown here into onError.
            appDatabase.pipVideoDao().updateOrInsert(list)

            emitter.onComplete()
        }
}

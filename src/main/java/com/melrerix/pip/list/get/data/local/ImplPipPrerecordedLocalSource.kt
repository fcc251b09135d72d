package com.melrerix.pip.list.get.data.local

import com.melrerix.database.AppDatabase
import com.melrerix.database.entity.PipVideoEntity
import io.reactivex.Completable

/**
 * Implementation [PipPrerecordedLocalSource]
 */
class ImplPipPrerecordedLocalSource(
        private val appDatabase: AppDatabase
) : PipPrerecordedLocalSource {

    override fun update(pipVideo: PipVideoEntity): Completable =
            Completable.create {
                // Skips the database write when the subscriber is already disposed before the work
                // starts.
                if (it.isDisposed) return@create
                // Runs on the subscribing thread. An exception thrown here reaches the subscriber
                // as onError instead of being thrown to the caller.
                // The mapped row carries no generated item id: the stored row of the same user and
                // video gives it, so the update reaches that row.
                appDatabase.pipVideoDao().run {
                    selectAll().firstOrNull {
                        it.userId == pipVideo.userId && it.name == pipVideo.name && it.remoteFileUrl == pipVideo.remoteFileUrl
                    }?.let { update(pipVideo.copy(itemId = it.itemId)) }
                }
                it.onComplete()
            }

}

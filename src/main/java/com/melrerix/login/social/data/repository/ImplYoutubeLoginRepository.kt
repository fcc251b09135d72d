/*
 * Serves the YouTube login cache by passing each call straight to the local source, so reads,
 * updates and their errors behave exactly as the source's do.
 */
package com.melrerix.login.social.data.repository

import com.melrerix.login.social.data.local.YoutubeLoginLocalSource
import com.melrerix.login.social.data.model.YoutubeLoginData

import io.reactivex.Completable
import io.reactivex.Observable

class ImplYoutubeLoginRepository(
        private val localSource: YoutubeLoginLocalSource
) : YoutubeLoginRepository {

    override fun getCachedData(dealerGroupId: Int): Observable<YoutubeLoginData> =
            localSource.get(dealerGroupId)

    override fun updateCachedData(dealerGroupId: Int, data: YoutubeLoginData): Completable =
            localSource.update(dealerGroupId, data)
}

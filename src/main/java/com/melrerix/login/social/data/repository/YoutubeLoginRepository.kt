package com.melrerix.login.social.data.repository

import com.melrerix.login.social.data.model.YoutubeLoginData

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Cache access for YouTube login data. Both methods use the dealer group ID as the key.
 */
interface YoutubeLoginRepository {
    /**
     * Get social network data from local source
     */
    fun getCachedData(dealerGroupId: Int): Observable<YoutubeLoginData>

    /**
     * Update social network data in cache
     *
     * @param dealerGroupId dealer group ID
     * @param data     social network data
     */
    fun updateCachedData(dealerGroupId: Int, data: YoutubeLoginData): Completable

}

package com.melrerix.login.social.data.local

import com.melrerix.login.social.data.model.YoutubeLoginData

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Local store of YouTube login data. Both methods address the record of the same dealer group ID.
 */
interface YoutubeLoginLocalSource {
    /**
     * Get social network data from local source
     *
     * @param dealerGroupId dealer group ID
     */
    fun get(dealerGroupId: Int): Observable<YoutubeLoginData>

    /**
     * Update social network data in cache
     *
     * @param dealerGroupId dealer group ID
     * @param data     social network data
     */
    fun update(dealerGroupId: Int, data: YoutubeLoginData): Completable
}

/*
 * Repository contract that the use cases depend on for the video-type tooltip flag.
 */
package com.melrerix.videotype.list.data.repository

import io.reactivex.Completable
import io.reactivex.Single

interface VideoTypeListRepository {

    fun isTooltipsRequired(): Single<Boolean>

    fun setTooltipsRequired(required: Boolean): Completable
}

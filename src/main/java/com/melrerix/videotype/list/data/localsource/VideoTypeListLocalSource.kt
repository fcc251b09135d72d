/*
 * Contract for reading and writing the video-type tooltip flag as a Single and a Completable.
 */
package com.melrerix.videotype.list.data.localsource

import io.reactivex.Completable
import io.reactivex.Single

interface VideoTypeListLocalSource {

    fun isTooltipsRequired(): Single<Boolean>

    fun setTooltipsRequired(required: Boolean): Completable

}

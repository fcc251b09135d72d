/*
 * Forwards both tooltip-flag calls unchanged to the local source, with no caching or mapping, so
 * callers get the local source's own Rx sources.
 */
package com.melrerix.videotype.list.data.repository

import com.melrerix.videotype.list.data.localsource.VideoTypeListLocalSource

import io.reactivex.Completable
import io.reactivex.Single

internal class ImplVideoTypeListRepository(private val localSource: VideoTypeListLocalSource) :
        VideoTypeListRepository {

    override fun isTooltipsRequired(): Single<Boolean> = localSource.isTooltipsRequired()

    override fun setTooltipsRequired(required: Boolean): Completable =
            localSource.setTooltipsRequired(required)

}

/*
 * Contract between the video-type list screen and its domain layer; every result is a Single of
 * RxResult, with None where an action returns no value.
 */
package com.melrerix.videotype.list.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.VideoType

import io.reactivex.Single

/**
 * Interactor for UI
 */
interface VideoTypeListInteractor {
    fun isTooltipsRequired(): Single<RxResult<Boolean>>
    fun setToolTipsRequired(required: Boolean): Single<RxResult<None>>
    fun checkIsLoginValid(): Single<RxResult<None>>
    fun doLogout(): Single<RxResult<None>>
    fun resetVideoFormToDefault(videoType: VideoType): Single<RxResult<None>>
    fun updateNotificationToken(): Single<RxResult<None>>
}

/*
 * Gives the video-type list screen one entry point per action. Each method calls the matching use
 * case's execute and converts the result with toViewResult into a Single of RxResult. The tooltip
 * getter keeps its Boolean payload, and every other action yields None. The interactor keeps no
 * state between calls beyond its six injected use cases, and it does not enforce any order in
 * which callers invoke the methods.
 */
package com.melrerix.videotype.list.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.login.check.domain.usecase.CheckLoginUseCase
import com.melrerix.logout.domain.usecase.LogoutUseCase
import com.melrerix.navigation.VideoType
import com.melrerix.notification.domain.usecase.UpdateNotificationTokenUseCase
import com.melrerix.video.core.domain.usecase.ResetVideoFormUseCase
import com.melrerix.videotype.list.domain.usecase.GetTooltipsRequiredUseCase
import com.melrerix.videotype.list.domain.usecase.SetTooltipsRequiredUseCase

import io.reactivex.Single

internal class ImplVideoTypeListInteractor(
        private val getTooltipsRequiredUseCase: GetTooltipsRequiredUseCase,
        private val setTooltipsRequiredUseCase: SetTooltipsRequiredUseCase,
        private val logoutUseCase: LogoutUseCase,
        private val resetVideoFormUseCase: ResetVideoFormUseCase,
        private val loginCheckLoginUseCase: CheckLoginUseCase,
        private val updateNotificationTokenUseCase: UpdateNotificationTokenUseCase
) : VideoTypeListInteractor {

    override fun updateNotificationToken(): Single<RxResult<None>> = updateNotificationTokenUseCase
            .execute()
            .toViewResult()

    override fun isTooltipsRequired(): Single<RxResult<Boolean>> = getTooltipsRequiredUseCase
            .execute()
            .toViewResult()

    /**
     * The Boolean goes straight to the use case, which wraps it in a Single and writes it through
     * the repository.
     */
    override fun setToolTipsRequired(required: Boolean): Single<RxResult<None>> = setTooltipsRequiredUseCase
            .execute(required)
            .toViewResult()

    override fun checkIsLoginValid(): Single<RxResult<None>> = loginCheckLoginUseCase
            .execute()
            .toViewResult()

    override fun doLogout(): Single<RxResult<None>> = logoutUseCase
            .execute()
            .toViewResult()

    override fun resetVideoFormToDefault(videoType: VideoType): Single<RxResult<None>> =
            resetVideoFormUseCase.execute(videoType).toViewResult()
}

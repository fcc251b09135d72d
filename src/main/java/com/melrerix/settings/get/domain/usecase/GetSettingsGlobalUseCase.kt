/*
 * Emits the logged-in user's locally stored global settings by looking up the logged-in user id,
 * reading that user's local settings from the settings repository and mapping each emitted value
 * to the domain model. The base use case receives the two threads the work runs on.
 */
package com.melrerix.settings.get.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.settings.core.mapper.toDomain
import com.melrerix.settings.get.data.repository.SettingsGetRepository

import io.reactivex.Observable

/**
 * Get local global settings data of the logged in user.
 */
class GetSettingsGlobalUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val settingsGetRepository: SettingsGetRepository
) : ObservableUseCase<SettingsGlobal, None?>(threadExecutor, postExecutionThread) {

    /**
     * The params argument is never read, so callers may pass null; local settings are only
     * requested after the user id lookup succeeds, and an error there ends the stream.
     */
    public override fun buildUseCaseObservable(params: None?): Observable<SettingsGlobal> =
        userInfoRepository
            .getLoggedInUserId()
            .flatMapObservable { userId ->
                settingsGetRepository.getSettingsLocal(userId)
            }
            .map { it.toDomain() }
}

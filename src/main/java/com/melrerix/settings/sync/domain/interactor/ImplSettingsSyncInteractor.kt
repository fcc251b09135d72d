/*
 * Lets callers run the settings sync use case and get its outcome as a Single of RxResult,
 * converted through toViewResult.
 */
package com.melrerix.settings.sync.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.settings.sync.domain.usecase.SettingsSyncUseCase

import io.reactivex.Single

class ImplSettingsSyncInteractor(private val settingsSyncUseCase: SettingsSyncUseCase) : SettingsSyncInteractor {

    override fun syncSettings(): Single<RxResult<None>> {
        return settingsSyncUseCase.execute().toViewResult()
    }

}

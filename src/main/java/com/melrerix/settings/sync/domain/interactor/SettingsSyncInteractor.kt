/*
 * Contract for starting a settings sync and receiving its outcome.
 */
package com.melrerix.settings.sync.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult

import io.reactivex.Single

interface SettingsSyncInteractor {
    fun syncSettings(): Single<RxResult<None>>
}

package com.melrerix.settings.sync.data.repository

import com.melrerix.settings.core.data.model.SettingsGlobalData

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Reading remote settings and writing local settings are separate operations. A sync chains the
 * fetch into the update.
 */
interface SettingsSyncRepository {

    /**
     * Get settings from a remote source (API)
     *
     * @param userId [Int] user id to get settings for
     * @return [Single] on success, with [SettingsGlobalData], on error with [Throwable]
     */
    fun getSettingsRemote(userId: Int): Single<SettingsGlobalData>

    /**
     * Update local (DB) settings
     *
     * @param userId          [Int] user id to update settings for
     * @param settings [SettingsGlobalData]
     * @return [Completable] on success, on error with [Throwable]
     */
    fun updateSettingsLocal(userId: Int, settings: SettingsGlobalData): Completable

}

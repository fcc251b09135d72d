package com.melrerix.settings.sync.data.repository

import com.melrerix.settings.core.data.local.SettingsLocalSource
import com.melrerix.settings.core.data.model.SettingsGlobalData
import com.melrerix.settings.core.mapper.toData
import com.melrerix.settings.core.mapper.toLocal
import com.melrerix.settings.sync.data.remote.SettingsSyncRemoteSource

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Combines the remote API source for reading settings with the local source for storing them.
 */
class ImplSettingsSyncRepository(
    private val localSource: SettingsLocalSource,
    private val remoteSource: SettingsSyncRemoteSource
) : SettingsSyncRepository {

    /**
     * Send request to a remote source (API) to get settings.
     *
     * @param userId [Int] user id to get settings for.
     * @return [Single] on success, with [SettingsGlobalData],
     * on error with [Throwable]
     */
    override fun getSettingsRemote(userId: Int): Single<SettingsGlobalData> =
        remoteSource
            .createRequest(userId)
            .flatMap { request ->
                remoteSource.callRequest(request)
            }
            .map { it.toData() }

    /**
     * Update settings in DB
     *
     * @param userId          [Int] user id to update settings for
     * @param settings [SettingsGlobalData]
     * @return [Completable] on success, on error with [Throwable]
     */
    override fun updateSettingsLocal(userId: Int, settings: SettingsGlobalData): Completable =
        Single.just(settings)
            .map {
                // Conversion runs on subscribe, not at call time. An exception from toLocal
                // becomes the Completable's error.
                it.toLocal(userId)
            }
            .flatMapCompletable {
                // The local update runs only after conversion succeeds. Its completion or error is
                // the result.
                localSource.update(it)
            }

}

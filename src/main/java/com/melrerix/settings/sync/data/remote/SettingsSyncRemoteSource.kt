package com.melrerix.settings.sync.data.remote

import com.melrerix.network.model.SettingsGlobalRemote
import com.melrerix.network.model.api.ApiGetSettings

import io.reactivex.Single

/**
 * Building a request and calling it are separate steps, so callers chain them, such as with
 * flatMap.
 */
interface SettingsSyncRemoteSource {

    /**
     * Create API call request to get settings
     *
     * @param userId [Int] user id
     * @return [Single] on success, with API request, on error with [Throwable]
     */
    fun createRequest(userId: Int): Single<ApiGetSettings.Request>

    /**
     * Call API request to get remote settings
     *
     * @param request [ApiGetSettings.Request] settings Api request
     * @return [Single] on success, with remote settings object, on error with [Throwable]
     */
    fun callRequest(request: ApiGetSettings.Request): Single<SettingsGlobalRemote>
}

/*
 * Reads a user's stored settings from SettingsLocalSource and maps each emitted entity to
 * SettingsGlobalData through localToData.
 */
package com.melrerix.settings.get.data.repository

import com.melrerix.settings.core.data.local.SettingsLocalSource
import com.melrerix.settings.core.data.model.SettingsGlobalData
import com.melrerix.settings.core.mapper.localToData
import io.reactivex.Observable

class ImplSettingsGetRepository(private val localSource: SettingsLocalSource) :
    SettingsGetRepository {

    /**
     * Errors and completion from the source pass through the map unchanged.
     */
    override fun getSettingsLocal(userId: Int): Observable<SettingsGlobalData> =
        localSource.get(userId)
            .map { dbData ->
                dbData.localToData()
            }

}

package com.melrerix.settings.core.data.local

import com.melrerix.database.entity.SettingsEntity
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Per-user settings storage; update replaces an existing row or inserts one.
 */
interface SettingsLocalSource {

    /**
     * Update or insert settings object
     */
    fun update(settings: SettingsEntity): Completable

    /**
     * Get settings object
     */
    fun get(userId: Int): Observable<SettingsEntity>
}

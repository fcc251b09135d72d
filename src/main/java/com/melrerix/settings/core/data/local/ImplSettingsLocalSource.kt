/*
 * Reads and writes per-user settings through the app database's settings DAO. Writes run when the
 * returned Completable is subscribed, and reads turn each emitted row list into one entity.
 */
package com.melrerix.settings.core.data.local

import com.melrerix.database.AppDatabase
import com.melrerix.database.entity.SettingsEntity
import io.reactivex.Completable
import io.reactivex.Observable

class ImplSettingsLocalSource(private val appDatabase: AppDatabase) : SettingsLocalSource {
    override fun update(settings: SettingsEntity): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create
            appDatabase.settingsDao().updateOrInsert(settings)
            // Write errors thrown above reach subscribers through Completable.create's error
            // handling, not here.
            emitter.onComplete()
        }

    override fun get(userId: Int): Observable<SettingsEntity> =
        appDatabase.settingsDao().selectObservable(userId)
            .map { list ->
                // No stored settings yet: fall back to defaults for this user
                if (list.isEmpty()) SettingsEntity(userId) else list[0]
            }
}

/*
 * Declares read access to a user's locally stored settings as an RxJava Observable.
 */
package com.melrerix.settings.get.data.repository

import com.melrerix.settings.core.data.model.SettingsGlobalData
import io.reactivex.Observable

interface SettingsGetRepository {
    fun getSettingsLocal(userId: Int): Observable<SettingsGlobalData>
}

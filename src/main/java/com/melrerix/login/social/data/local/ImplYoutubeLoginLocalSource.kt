/*
 * Reads and writes the YouTube login state kept in the network settings of a dealer group's cached
 * dealer info. A read maps the database network settings to YoutubeLoginData. An update loads the
 * whole dealer info record, changes three fields, and saves the record back.
 */
package com.melrerix.login.social.data.local

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBDealerInfo
import com.melrerix.login.social.data.model.YoutubeLoginData
import com.melrerix.login.social.mapper.localToData

import io.reactivex.Completable
import io.reactivex.Observable

class ImplYoutubeLoginLocalSource(private val oldDatabase: DBHelper) : YoutubeLoginLocalSource {
    override fun get(dealerGroupId: Int): Observable<YoutubeLoginData> =
            oldDatabase
                    .getNetworkSettingsObservable(dealerGroupId)
                    .map(DBDealerInfo.NetworkSettings::localToData)


    /**
     * This reads the record, changes it and writes it back, so the other dealer info fields keep
     * their stored values. If a database call throws inside create, RxJava delivers the exception
     * as onError.
     */
    override fun update(dealerGroupId: Int,
                        data: YoutubeLoginData): Completable =

            Completable
                    .create { emitter ->

                        if (emitter.isDisposed) return@create

                        //get cached value
                        val cachedValue = oldDatabase.selectDealerInfo(dealerGroupId)
                        // isEnabled, channelName and token are copied over as given, so null
                        // values replace whatever was stored before.
                        cachedValue.networkSettings.apply {
                            isGoogleSignedIn = data.isEnabled
                            googleUserName = data.channelName
                            googleApiToken = data.token
                        }
                        //save new value to cache
                        oldDatabase.updateDealerInfo(cachedValue)

                        // This is reached only after updateDealerInfo returns, so completion means
                        // the write call has finished.
                        emitter.onComplete()
                    }

}

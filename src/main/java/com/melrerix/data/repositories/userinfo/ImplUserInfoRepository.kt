/*
 * Reads and writes the logged-in user's session values and dealer records. These live in three
 * stores: preferences, an older DBHelper store that holds per-dealer login and pass, and the
 * AppDatabase dealer table. The preference getters defer their reads until subscription, while
 * getSelectedDealerId reads the user id as soon as it is called. logout blanks the stored
 * credentials for the logged-in dealer group id and then sets that id to -1.
 */
package com.melrerix.data.repositories.userinfo

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBDealerInfo
import com.melrerix.data.mapper.localToData
import com.melrerix.data.mapper.toLocal
import com.melrerix.data.model.DealerData
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.database.AppDatabase
import com.melrerix.database.entity.DealerEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class ImplUserInfoRepository(
    private val preferencesHelper: PreferencesHelper,
    private val oldDatabase: DBHelper,
    private val appDatabase: AppDatabase
) :
    UserInfoRepository {

    override fun getLoggedInUserId(): Single<Int> {
        // Single.create defers the preference read until subscription, so each subscriber gets the
        // value stored at that moment; getLoggedInDealerGroupId works the same way.
        return Single.create { it ->
            if (!it.isDisposed) {
                it.onSuccess(preferencesHelper.loggedInUserId)
            }
        }
    }

    override fun getLoggedInDealerGroupId(): Single<Int> {
        return Single.create { it ->
            if (!it.isDisposed) {
                it.onSuccess(preferencesHelper.loggedInDealerGroupId)
            }
        }
    }

    override fun getSelectedDealerId(): Single<Int> {
        // Unlike the getters above, this reads the user id when the method is called. firstOrError
        // keeps only the first list the query emits, and an empty list makes it[0] throw, which
        // ends the Single with an error.
        return Single.just(preferencesHelper.loggedInUserId)
            .flatMap {
                appDatabase.dealerDao().selectCheckedObservable(it).firstOrError()
            }
            .map { it[0].id }
    }

    override fun getDealerInfoLocal(dealerId: Int): Single<DBDealerInfo> {
        return Single.create { it ->
            if (!it.isDisposed) {
                it.onSuccess(oldDatabase.selectDealerInfo(dealerId))
            }
        }
    }


    override fun updateDealerInfoLocal(dealer: DBDealerInfo): Completable {
        return Completable.create {
            if (!it.isDisposed) {
                oldDatabase.updateDealerInfo(dealer)
                it.onComplete()
            }
        }
    }

    override fun getDealersListLocal(userId: Int): Observable<List<DealerData>> {
        return appDatabase.dealerDao().selectAll(userId).map { it.localToData() as List<DealerData> }
    }

    override fun updateDealersListLocal(userId: Int, list: List<DealerData>): Completable {
        // toLocal(userId) converts the list for that user, and the returned Completable finishes
        // or fails together with deleteAndInsertAllObservable.
        return Single.just(list).map {
            it.toLocal(userId) as List<DealerEntity>
        }.flatMapCompletable {
            appDatabase.dealerDao().deleteAndInsertAllObservable(userId, it)
        }
    }

    override fun logout(): Completable {
        return Completable.create {
            if (!it.isDisposed) {
                // The dealer group id is read before it is reset below, because it selects the
                // old-store record whose login and pass are blanked.
                val dealerId = preferencesHelper.loggedInDealerGroupId

                oldDatabase.selectDealerInfo(dealerId).apply {
                    login = ""
                    pass = ""
                    oldDatabase.updateDealerInfo(this)
                }

                preferencesHelper.run {
                    loggedInDealerGroupId = -1
                }
                it.onComplete()
            }
        }
    }


}

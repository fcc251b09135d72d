package com.melrerix.data.repositories.userinfo

import com.melrerix.data.database.model.DBDealerInfo
import com.melrerix.data.model.DealerData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Current user and dealer state, read from preferences and local databases. Logout blanks the
 * stored login and password and resets the dealer group id, but keeps the user id.
 */
interface UserInfoRepository {

    fun getLoggedInUserId(): Single<Int>

    fun getLoggedInDealerGroupId(): Single<Int>

    /**
     * Get id of current DEALER
     */
    fun getSelectedDealerId(): Single<Int>

    fun getDealerInfoLocal(dealerId: Int): Single<DBDealerInfo>

    fun updateDealerInfoLocal(dealer: DBDealerInfo): Completable

    /**
     * Getting Dealers [List] of user from local data source
     */
    fun getDealersListLocal(userId: Int): Observable<List<DealerData>>

    /**
     * Updating and saving local [List] of Dealers
     */
    fun updateDealersListLocal(userId: Int, list: List<DealerData>): Completable

    /**
     * Log out: clear stored credentials and logged in dealer group
     */
    fun logout(): Completable

}

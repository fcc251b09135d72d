/*
 * Declares loading a list of promo video link strings, optionally filtered, and reordering that
 * list, both as RxJava Singles.
 */
package com.melrerix.interactor.promovideos

import com.melrerix.interactor.model.PromoVideosFilter
import io.reactivex.Single

/*
 * Interactor for promo videos
 *
 * */
interface IPromoVideosInteractor {
    fun getPromoVideosList(filter: PromoVideosFilter? = null): Single<ArrayList<String>>
    fun reorderPromoVideosList(urlsList: ArrayList<String>, filter: PromoVideosFilter? = null):
            Single<ArrayList<String>>
}

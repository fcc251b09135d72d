package com.melrerix.data.repositories.promovideos

import com.melrerix.data.model.DataPromoVideosFilter
import com.melrerix.data.network.model.RestApiPromoVideos
import com.melrerix.data.network.model.RestApiReorderPromoVideos
import com.melrerix.database.entity.DealerEntity
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Promo video access for one dealer. Building a request and sending it are separate steps. Both
 * builders use the dealer's userId as the service token and its id as the dealer id, so fetch the
 * dealer with getCurrentDealerData first.
 */
interface IPromoVideosRepository {

    /**
     * Is mobile device online
     */
    fun isDeviceOnline(): Single<Boolean>

    /**
     * Create new Api request with dealer id and filter fields
     */
    fun createRequestGetPromoVideosList(
        dealerInfo: DealerEntity,
        filter: DataPromoVideosFilter?
    ): Single<RestApiPromoVideos.Request>

    /**
     * Call network api request to get promo videos list
     */
    fun callGetNetworkPromoVideosList(request: RestApiPromoVideos.Request): Single<Response<RestApiPromoVideos.Response>>

    /**
     * Get info about current dealer by stored logged in user id
     */
    fun getCurrentDealerData(): Single<DealerEntity>

    /**
     * creating http-request to reorder promo videos list
     */
    fun createRequestReorderPromoVideos(
        dealerInfo: DealerEntity,
        youtubeLinks: ArrayList<String>
    ): Single<RestApiReorderPromoVideos.Request>

    /**
     * call http-request to reorder promo videos list
     */
    fun callReorderNetworkPromoVideosList(request: RestApiReorderPromoVideos.Request): Single<Response<ResponseBody>>
}

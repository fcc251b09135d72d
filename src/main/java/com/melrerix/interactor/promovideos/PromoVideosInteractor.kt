/*
 * Loads and reorders a dealer's promo video links through IPromoVideosRepository as RxJava Single
 * chains. Each public call first checks that the device is online and otherwise fails. A load gets
 * dealer data, builds a filtered request, calls the network and maps the reply to link strings. A
 * reorder posts the new order, checks the reply, then runs the same load. Both subscribe on the io
 * scheduler and deliver on the Android main thread.
 */
package com.melrerix.interactor.promovideos

import android.text.TextUtils
import com.melrerix.data.network.model.RestApiPromoVideos
import com.melrerix.data.repositories.promovideos.IPromoVideosRepository
import com.melrerix.interactor.model.PromoVideosFilter
import com.melrerix.interactor.toDataPromoVideosFilter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response

class PromoVideosInteractor(private val repository: IPromoVideosRepository) :
    IPromoVideosInteractor {

    //Network requests
    override fun getPromoVideosList(filter: PromoVideosFilter?): Single<ArrayList<String>> {
        // The offline branch throws inside flatMap, and RxJava routes that exception to onError,
        // so subscribers receive the connection message as a failure.
        return repository
            .isDeviceOnline()
            .flatMap { isOnline ->
                if (isOnline)
                    getPromoVideosNetwork(filter)
                else
                    throw RuntimeException("Please, check your internet connection")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun reorderPromoVideosList(
        urlsList: ArrayList<String>,
        filter: PromoVideosFilter?
    ): Single<ArrayList<String>> {
        // The list is copied at call time, so changes the caller makes to urlsList before
        // subscribing do not alter the links that are sent.
        val videosUrlsList: ArrayList<String> = ArrayList()
        videosUrlsList.addAll(urlsList)

        // After a successful reorder the list is fetched again with the filter, so the result is
        // the server's current list, not urlsList itself.
        return repository
            .isDeviceOnline()
            .flatMap { isOnline ->
                if (isOnline)
                    repository.getCurrentDealerData()
                else
                    throw RuntimeException("Please, check your internet connection")
            }
            .flatMap { dealer ->
                repository.createRequestReorderPromoVideos(youtubeLinks = videosUrlsList, dealerInfo = dealer)

            }
            .flatMap { request ->
                repository.callReorderNetworkPromoVideosList(request)
            }
            .flatMap { response -> handleNetworkReorderVideosListResponse(response) }
            .flatMap { getPromoVideosNetwork(filter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * A null response or a non-successful status becomes an error carrying the HTTP message or a
     * fixed text, because throws inside Single.create reach onError.
     */
    private fun handleNetworkPromoVideosListResponse(response: Response<RestApiPromoVideos.Response>?): Single<ArrayList<String>> =
        Single.create { emitter ->

            if (emitter.isDisposed) return@create

            if (response != null) {
                if (response.isSuccessful) {
                    val result: ArrayList<String> = ArrayList()

                    // A null videosList yields an empty list rather than an error.
                    if (response.body()!!.videosList != null) {
                        response.body()!!.videosList!!.forEach {
                            // TextUtils.isEmpty drops both null and empty links, so links "a", ""
                            // and "b" give [a, b].
                            if (!TextUtils.isEmpty(it.youtubeLink))
                                result.add(it.youtubeLink)
                        }
                    }

                    emitter.onSuccess(result)
                } else {
                    throw RuntimeException(response.message())
                }
            } else {
                throw RuntimeException("Network error. Response is empty. Please, try again")
            }

        }

    /**
     * Only the status matters here: the body is ignored, and the emitted true is discarded by the
     * next flatMap in reorderPromoVideosList.
     */
    private fun handleNetworkReorderVideosListResponse(response: Response<ResponseBody>?): Single<Boolean> =
        Single.create { emitter ->

            if (emitter.isDisposed) return@create

            if (response != null) {
                if (response.isSuccessful) {

                    emitter.onSuccess(true)
                } else {
                    throw RuntimeException(response.message())
                }
            } else {
                throw RuntimeException("Network error. Response is empty. Please, try again")
            }

        }

    /**
     * No schedulers are set here, so it runs on those set by the public caller. A null filter
     * stays null instead of being converted.
     */
    private fun getPromoVideosNetwork(filter: PromoVideosFilter?): Single<ArrayList<String>> {
        return repository
            .getCurrentDealerData()
            .flatMap { dealer ->
                repository.createRequestGetPromoVideosList(
                    dealerInfo = dealer,
                    filter = filter?.toDataPromoVideosFilter()
                )
            }
            .flatMap { request ->
                repository.callGetNetworkPromoVideosList(request)
            }
            .flatMap { response -> handleNetworkPromoVideosListResponse(response) }
    }
}

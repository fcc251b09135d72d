/*
 * Supplies the reactive steps for showing and reordering a dealer's promo videos: a connectivity
 * check, a lookup of the current dealer, builders for the two request objects, and calls that send
 * those requests through the shared REST client. The create methods take a DealerEntity, such as
 * the one getCurrentDealerData emits, and copy its userId and id into the request. The call
 * methods then send that request's body.
 */
package com.melrerix.data.repositories.promovideos

import android.content.Context
import com.melrerix.data.model.DataPromoVideosFilter
import com.melrerix.data.network.RestApiClient
import com.melrerix.data.network.model.RestApiPromoVideos
import com.melrerix.data.network.model.RestApiReorderPromoVideos
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.database.AppDatabase
import org.koin.java.KoinJavaComponent
import com.melrerix.database.entity.DealerEntity
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

class PromoVideosRepository(private val appContext: Context) : IPromoVideosRepository {

    /**
     * Single.create runs its body on each subscription, so this one stored Single checks
     * connectivity again every time it is subscribed.
     */
    private val isDeviceOnline: Single<Boolean> =
        Single.create { emitter ->
            if (!emitter.isDisposed) {
                emitter.onSuccess(RestApiClient.isDeviceOnline(appContext))
            }
        }

    override fun isDeviceOnline() = isDeviceOnline

    /**
     * Single.just reads the logged-in user id once, when this field is initialized; only the
     * database lookup inside map runs again on each subscription.
     */
    private val currentDealerData: Single<DealerEntity> =
        Single
            .just(PreferencesHelper.getInstance(appContext).loggedInUserId)
            .map {
                // Takes the first checked dealer. If none is checked, the index fails and the
                // Single ends with an error. The app's one database serves each subscription.
                KoinJavaComponent.get<AppDatabase>(AppDatabase::class.java).dealerDao().selectChecked(it)[0]
            }

    override fun getCurrentDealerData(): Single<DealerEntity> = currentDealerData

    override fun createRequestGetPromoVideosList(
        dealerInfo: DealerEntity,
        filter: DataPromoVideosFilter?
    ): Single<RestApiPromoVideos.Request> {
        return Single.create { emitter ->
            if (!emitter.isDisposed) {
                val request = RestApiPromoVideos.Request()

                // Inside with, userId and id are the dealer's fields. A null filter, or any null
                // field in it, becomes 0 for year and an empty string for the rest. For example, a
                // filter with only make set to M builds year 0, make M, and empty model, vin and
                // condition.
                with(dealerInfo) {
                    request.build(
                        userId,
                        id,
                        filter?.year ?: 0,
                        filter?.make ?: "",
                        filter?.model ?: "",
                        filter?.vin ?: "",
                        filter?.condition ?: ""
                    )
                }

                emitter.onSuccess(request)
            }
        }
    }

    /**
     * With Retrofit's Response wrapper, a reply with any HTTP status arrives as a success, so the
     * status has to be checked on the result; only a failed call ends the Single with an error.
     */
    override fun callGetNetworkPromoVideosList(request: RestApiPromoVideos.Request): Single<Response<RestApiPromoVideos.Response>> {
        return RestApiClient
            .getLesautomotiveClientInstance(appContext)
            .apiInterface
            .getPromoVideosListObservable(request.body)
    }

    override fun createRequestReorderPromoVideos(
        dealerInfo: DealerEntity,
        youtubeLinks: ArrayList<String>
    ): Single<RestApiReorderPromoVideos.Request> {
        return Single.create { emitter ->
            if (!emitter.isDisposed) {
                val request = RestApiReorderPromoVideos.Request()

                with(dealerInfo) {
                    // youtubeLinks is passed on as the same list, keeping the order the caller
                    // gave.
                    request.build(
                        userId,
                        id,
                        youtubeLinks
                    )
                }

                emitter.onSuccess(request)
            }
        }
    }

    override fun callReorderNetworkPromoVideosList(request: RestApiReorderPromoVideos.Request): Single<Response<ResponseBody>> {
        return RestApiClient
            .getLesautomotiveClientInstance(appContext)
            .apiInterface
            .reorderPromoVideosListObservable(request.body)
    }
}

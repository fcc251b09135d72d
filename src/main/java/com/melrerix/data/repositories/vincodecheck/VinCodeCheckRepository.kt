/*
 * Implements the VIN lookup as a chain of Singles: a connectivity check, a request built from the
 * VIN, a Retrofit call through the shared REST client, and response handling that either emits the
 * vehicle item or fails. Every failure found while handling the response is raised as a
 * RuntimeException whose message is written as text for the user. The caller decides the order,
 * feeding each step's output into the next.
 */
package com.melrerix.data.repositories.vincodecheck

import android.content.Context
import com.melrerix.data.network.RestApiClient
import com.melrerix.data.network.model.RestAPIVINItem
import com.melrerix.data.network.model.RestApiGetDataByVin
import io.reactivex.Single
import retrofit2.Response

/**
 * Repository for VIN code request
 */
class VinCodeCheckRepository(private val appContext: Context) : IVinCodeCheckRepository {

    /**
     * Check if device is online
     */
    private val isDeviceOnline: Single<Boolean> = Single.create<Boolean> { emitter ->
        if (emitter.isDisposed) return@create
        // Single.create runs this body on each subscription, so connectivity is checked fresh
        // every time the shared instance is subscribed, not once at construction.
        emitter.onSuccess(RestApiClient.isDeviceOnline(appContext))
    }

    override fun isDeviceOnline(): Single<Boolean> = isDeviceOnline

    /**
     * Create new request
     */
    override fun createRequestGetVehicleData(vinCode: String): Single<RestApiGetDataByVin.Request> =
        Single.create<RestApiGetDataByVin.Request> { emitter ->
            if (emitter.isDisposed) return@create
            // Only vin is set here, so the format later sent to the API is whatever default the
            // Request class gives it.
            val request = RestApiGetDataByVin.Request()
            request.vin = vinCode
            emitter.onSuccess(request)
        }


    /**
     * Call request
     */
    override fun callRequestGetVehicleData(request: RestApiGetDataByVin.Request): Single<Response<RestApiGetDataByVin.Response>> =
        RestApiClient
            .getVinCodeCheckInstance(appContext)
            .apiInterface
            .getVehicleInfoByVin(request.vin, request.format)


    /**
     * Handle response from server
     */
    override fun handleResponseGetVehicleData(response: Response<RestApiGetDataByVin.Response>?): Single<RestAPIVINItem> =
        Single.create<RestAPIVINItem> { emitter ->
            if (emitter.isDisposed) return@create

            if (response == null)
                // RxJava catches exceptions thrown inside Single.create and delivers them to the
                // subscriber as onError, so each check below ends the Single with an error instead
                // of crashing.
                throw RuntimeException("Network error. Response is empty. Please, try again or enter Make, Model, Year manually")

            if (!response.isSuccessful)
                // A non-2xx reply gives a message such as "[404] " followed by the error body
                // text, or just "[404] " when there is no error body.
                throw RuntimeException("[${response.code()}] ${response.errorBody()?.string() ?: ""}")

            val body = response.body()

            if (body == null)
                throw RuntimeException("There is no data. Vehicle is not found. Please, enter Make, Model, Year manually. ")

            val result = body.getVehicleData()

            // A body that parsed correctly can still hold no vehicle; that case is reported as
            // "not found" rather than as an HTTP error.
            if (result == null)
                throw RuntimeException("Vehicle is not found. Please, enter Make, Model, Year manually")
            else
                emitter.onSuccess(result)
        }

}

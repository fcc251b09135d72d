package com.melrerix.network.mapper

import com.melrerix.network.model.api.ApiBaseModel
import io.reactivex.Single
import retrofit2.Response

/**
 * Intermediate mapper level
 * Checks each response for errors of the given type,
 * then emits the response unchanged.
 *
 * T - generic type of data
 *
 */
fun <T, C> Single<Response<T>>.handleResponseErrors(
        errorTypeClass: Class<C>
): Single<Response<T>> {

    return map {

        // An exception thrown here becomes the Single's error instead of the emitted response.
        with(ApiBaseModel) { it.checkErrors(errorTypeClass) }

        //Return response
        it
    }
}

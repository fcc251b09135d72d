/*
 * Declares the Retrofit endpoints of the main backend. Every call is a POST to a path relative to
 * the base URL. Each call returns a Single that emits the whole Response, so a non-2xx reply
 * arrives as a value to inspect rather than as an error. All calls except the login one send a
 * MultipartBody form, whatever the parameter name says.
 */
package com.melrerix.network.client

import com.melrerix.network.model.SettingsGlobalRemote
import com.melrerix.network.model.api.ApiCheckLogin
import com.melrerix.network.model.api.ApiCreateLandingPage
import com.melrerix.network.model.api.ApiCreateSalesRep
import com.melrerix.network.model.api.ApiDeleteSalesRep
import com.melrerix.network.model.api.ApiGetInventory
import com.melrerix.network.model.api.ApiGetSalesRep
import com.melrerix.network.model.api.ApiUpdateLandingPage
import com.melrerix.network.model.api.ApiUpdateNotificationToken
import com.melrerix.network.model.api.ApiUpdateSalesRep
import com.melrerix.network.model.api.ApiUploadImage
import com.melrerix.network.model.api.ApiUploadVideo
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

@Suppress("FunctionName")
interface ApiMainJsonClient {

    @POST("check-login")
    fun checkLogin(@Body jsonBody: MultipartBody): Single<Response<ApiCheckLogin.Response>>

    @POST("get-inventory")
    fun getInventory(@Body jsonBody: MultipartBody): Single<Response<ApiGetInventory.Response>>

    @POST("upload-image")
    fun uploadImage(@Body jsonBody: MultipartBody): Single<Response<ApiUploadImage.Response>>

    @POST("upload-video")
    fun uploadVideo(@Body jsonBody: MultipartBody): Single<Response<ApiUploadVideo.Response>>

    @POST("generate-link/url")
    fun createLanding(@Body jsonBody: MultipartBody): Single<Response<ApiCreateLandingPage.Response>>

    @POST("generate-link/new-data")
    fun updateLanding(@Body jsonBody: MultipartBody): Single<Response<ApiUpdateLandingPage.Response>>

    /**
     * Unlike its neighbours, this call parses the reply straight into SettingsGlobalRemote rather
     * than into an Api*.Response type.
     */
    @POST("generate-link/settings")
    fun getSettings(@Body jsonBody: MultipartBody): Single<Response<SettingsGlobalRemote>>

    @POST("add-push-token")
    fun updateNotificationToken(@Body jsonBody: MultipartBody): Single<Response<ApiUpdateNotificationToken.Response>>

    @POST("profile/create")
    fun createSalesRepProfile(@Body jsonBody: MultipartBody): Single<Response<ApiCreateSalesRep.Response>>

    /**
     * The profile id fills the path placeholder, so profileId 42 posts to profile/update/42. The
     * delete call below builds its path the same way.
     */
    @POST("profile/update/{profile_id}")
    fun updateSalesRepProfile(
        @Path("profile_id") profileId: Int,
        @Body jsonBody: MultipartBody
    ): Single<Response<ApiUpdateSalesRep.Response>>

    @POST("profile/delete/{profile_id}")
    fun deleteSalesRepProfile(
        @Path("profile_id") profileId: Int,
        @Body jsonBody: MultipartBody
    ): Single<Response<ApiDeleteSalesRep.Response>>

    /**
     * Posts to the login path with a raw RequestBody, so the caller sets the content type itself,
     * unlike the multipart calls above.
     */
    @POST("login")
    fun getSalesRepProfilesList(@Body jsonBody: RequestBody): Single<Response<ApiGetSalesRep.Response>>
}

package com.melrerix.data.network;

import com.melrerix.data.network.model.RestApiAuth;
import com.melrerix.data.network.model.RestApiGetDataByVin;
import com.melrerix.data.network.model.RestApiInventory;
import com.melrerix.data.network.model.RestApiPromoVideos;
import com.melrerix.data.network.model.RestApiSendStats;
import com.melrerix.data.network.model.RestApiUploadImage;
import com.melrerix.data.network.model.RestApiVehicleMakes;
import com.melrerix.data.network.model.RestApiVehicleModels;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service created by each RestApiClient instance, so its base URL and response converter
 * depend on which getter was used. Paths with a leading slash, like "/mobile/login", resolve from
 * the host root and drop the "member/" part of the base URL. Paths without one are appended to it.
 */
public interface IRestApiClient {

    /**
     * Login
     *
     * @param data body
     * @return response
     */
    @POST("/mobile/login")
    Call<RestApiAuth.Response> doLogin(@Body RequestBody data);

    /**
     * Get inventory items list
     *
     * @return array of inventory items
     */
    @GET("Webservices/media/getDealerVideoList.php")
    Call<ArrayList<RestApiInventory.Response.InventoryItem>> getInventoryList(@QueryMap Map<String, String> options);

    /**
     * Same response model as login. Query parameters come entirely from the caller's map.
     */
    @GET("ws.php")
    Call<RestApiAuth.Response> getDealerInfo(@QueryMap Map<String, String> optionsMap);

    /**
     * Send Stats
     *
     * @param data request body
     * @return response code and string
     */
    @POST("ws_dvs_stats.php")
    Call<RestApiSendStats.Response> sendStats(@Body RequestBody data);

    /**
     * Download a file by URL
     *
     * @param fileUrl full URL for a file
     * @return response body
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Upload image
     *
     * @param data     Post data
     * @param fileData multipart image file
     * @return response
     */
    @Multipart
    @POST("mobile/upload-image")
    Call<RestApiUploadImage.Response> uploadImage(@PartMap() Map<String, RequestBody> data, @Part MultipartBody.Part fileData);


    /**
     * Send sms
     *
     * @param data     Post data
     * @return response
     */
    @POST("webservices/send-sms")
    Call<ResponseBody> sendTwillioSMS(@Body MultipartBody data);

    /**
     * Typed as a raw ResponseBody, so it can be called through the instance without a converter.
     */
    @GET("contact_button/crm_contact.php")
    Call<ResponseBody> sendCrmEmail(@QueryMap Map<String, String> optionsMap);

    /**
     * The part map carries the text fields and the single file part is sent alongside them.
     */
    @Multipart
    @POST("webservices/send-mail")
    Call<ResponseBody> sendEmail(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part fileData);

    //Promo Videos//////////////////////////////////////////////////////////////////////////////////////////////////////
    @POST("mobile/youtube/insert-youtube-video-list")
    Call<ResponseBody> insertVideoToDealerWeb(@Body MultipartBody body);

    //RxJava2//////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get promo videos list
     *
     * @param body of request
     * @return response Observable
     */
    @POST("mobile/youtube/get-filtered-youtube-video-list")Single<Response<RestApiPromoVideos.Response>> getPromoVideosListObservable(@Body MultipartBody body);


    /**
     * Same endpoint as insertVideoToDealerWeb. Single<Response<..>> emits HTTP error codes as a
     * Response; only transport failures reach onError.
     */
    @POST("mobile/youtube/insert-youtube-video-list")
    Single<Response<ResponseBody>> insertVideoToDealerWebObservable(@Body MultipartBody body);


    /**
     * Reorder videos list in DealerWeb Cloud.
     *
     * @return response Observable
     */
    @POST("mobile/youtube/rearrange-youtube-videos")Single<Response<ResponseBody>> reorderPromoVideosListObservable(@Body RequestBody body);


    /**
     * Delete a youtube video from Dealer Web by ID.
     *
     * @param body of request
     * @return response Observable
     */
    @POST("mobile/youtube/remove-youtube-video")
    Single<Response<ResponseBody>> deleteVideoToDealerWebObservable(@Body MultipartBody body);

    /**
     * Update a youtube videos order in APN by account.
     *
     * @return response Observable
     */
    @POST("wsAPNS.php")
    Single<Response<ResponseBody>> updatePushVideos(@Body RequestBody body);

    /**
     * The multipart body is posted as-is, with no converter involved.
     */
    @POST("mobile/add-push-token")
    Single<Response<ResponseBody>> updateDeviceToken(@Body MultipartBody body);

    /**
     * Same path as getVehicleModelsObservable, so only the query map tells the server which list
     * to return.
     */
    @GET("ws_vehicles.php")
    Single<Response<RestApiVehicleMakes.Response>> getVehicleMakesObservable(@QueryMap Map<String, String> optionsMap);

    /**
     * Must go through a JSON or XML instance, because the typed response needs a converter.
     */
    @GET("ws_vehicles.php")
    Single<Response<RestApiVehicleModels.Response>> getVehicleModelsObservable(@QueryMap Map<String, String> optionsMap);

    /**
     * Get information about the vehicle by VIN.
     *
     * @return response Observable
     */
    @GET("{VIN}")
    Single<Response<RestApiGetDataByVin.Response>> getVehicleInfoByVin(@Path("VIN") String VIN, @Query("format") String format);
}

/*
 * Wraps the Retrofit interface in a few lazily created, process-wide clients, each fixed to one
 * base URL and one response converter (XML, JSON or none). Callers pick a client through a static
 * getter, then either call a wrapper method here or take the raw interface from getApiInterface
 * for the Single-returning endpoints. doLogin and getInventoryItemsList enqueue and report through
 * ICallBacks on the main thread. The other wrappers execute on the calling thread and either
 * invoke ICallBacks or return a response object. I/O failures and HTTP errors are turned into a
 * message string or a response object instead of being thrown.
 */
package com.melrerix.data.network;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.melrerix.data.R;
import com.melrerix.data.network.converter.gson.CustomGsonConverterFactory;
import com.melrerix.data.network.converter.xml.CustomXmlConverterFactory;
import com.melrerix.data.network.model.RestApiAuth;
import com.melrerix.data.network.model.RestApiDownloadFile;
import com.melrerix.data.network.model.RestApiInsertPromoVideo;
import com.melrerix.data.network.model.RestApiInventory;
import com.melrerix.data.network.model.RestApiSMS;
import com.melrerix.data.network.model.RestApiSendCrmEmail;
import com.melrerix.data.network.model.RestApiSendEmail;
import com.melrerix.data.network.model.RestApiSendStats;
import com.melrerix.data.network.model.RestApiUploadImage;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit based Api client
 */
public class RestApiClient {

    /**
     * HTTP timeouts for read, connect
     */
    private static final int HTTP_TIMEOUT = 25;  //Seconds

    /**
     * Response data format
     */
    private static final int RESP_FMT_XML = 0;
    /**
     * These select the constructor's converter branch. Any other value, such as RESP_NO_CONVERTER,
     * leaves Retrofit with only its built-in converters, so that client can only handle raw
     * ResponseBody and RequestBody types.
     */
    private static final int RESP_FMT_JSON = 1;
    private static final int RESP_NO_CONVERTER = -1;

    /**
     * The URL has a path segment, so a relative endpoint such as ws.php resolves to
     * …/member/ws.php. A path with a leading slash, such as /mobile/login, resolves against the
     * host root and drops the member segment.
     */
    public static final String BASE_URL = "https://stream-host.example/member/";

    //https://vpic.nhtsa.dot.gov/api/vehicles/decodevinvalues/3VWSB69M83M049237?format=json - HTTP Get for example
    public static final String URL_CHECK_VIN_CODE = "https://vpic.nhtsa.dot.gov/api/vehicles/decodevinvalues/";

    /**
     * Used as a host-only base URL, so every endpoint path on that client resolves from the host
     * root.
     */
    public static final String URL_LESAUTOMOTIVE_STAGE = "https://dvs.dealer-host.example";
    public static final String URL_LESAUTOMOTIVE = "https://dvs.dealer-host.example";

    /**
     * Singleton objects
     */
    private static RestApiClient sApiBaseClient;
    /**
     * Each getter fills one of these on its first call and returns it afterwards. The three
     * no-converter getters all share sNoConverterInstance.
     */
    private static RestApiClient sApiJsonInstance;
    private static RestApiClient sNoConverterInstance;
    private static RestApiClient sApiCheckVINCode;

    private static RestApiClient sApiLesAutomotiveClient;

    /**
     * Interface to retrofit API
     */
    private IRestApiClient mApiInterface;

    //rxJava///////////////////////////////////////////////////////////////////////////////////////////////////
    private Retrofit mRetrofit;
    /**
     * Taken from whichever Context created the instance; used only for the localized failure text
     * in doLogin.
     */
    private Resources mResources;

    /**
     * Builds one OkHttp client with 25-second read and connect timeouts, leaving the write timeout
     * at OkHttp's default. The Retrofit instance has the RxJava2 adapter, so interface methods may
     * return Single, and a callback executor that posts enqueue callbacks to the main looper.
     */
    private RestApiClient(Context context, int respFmt, String baseUrl) {

        //Create HTTP CLient
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS).connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);

        //Create Retrofit
        // Callbacks run on the main thread, as Retrofit does by default on a device.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);
        switch (respFmt) {
            case RESP_FMT_XML:
                builder.addConverterFactory(CustomXmlConverterFactory.create());
                break;
            case RESP_FMT_JSON:
                Gson gson = new Gson();
                builder.addConverterFactory(CustomGsonConverterFactory.create(gson));
                break;
            default:
                //do nothing. Just empty base converter object, without any data parsing
        }

        builder.client(clientBuilder.build()).build();
        mRetrofit = builder.build();
        // Creates the proxy that turns each annotated interface method into an HTTP call against
        // this instance's base URL and converter.
        mApiInterface = mRetrofit.create(IRestApiClient.class);
        mResources = context.getResources();

    }

    /**
     * Get object of RestApiClient.
     * Singleton.
     *
     * @return RestApiClient
     */
    public static synchronized RestApiClient getInstance(Context context) {

        // Only the Context from the first call is kept, and later calls ignore their argument.
        // synchronized keeps two threads from racing to create two clients.
        if (sApiBaseClient == null)
            sApiBaseClient = new RestApiClient(context, RESP_FMT_XML, BASE_URL);

        return sApiBaseClient;
    }

    /**
     * Get object of RestApiClient with JSON converter.
     * Singleton.
     *
     * @return RestApiClient
     */
    public static synchronized RestApiClient getInstanceJson(Context context) {

        if (sApiJsonInstance == null)
            sApiJsonInstance = new RestApiClient(context, RESP_FMT_JSON, BASE_URL);

        return sApiJsonInstance;
    }

    /**
     * Get object of RestApiClient without a converter.
     * Singleton.
     *
     * @return RestApiClient
     */
    public static synchronized RestApiClient getUpDownFileInstance(Context context) {

        // This field is shared with getSMSSendingInstance and getCrmEmailSendingInstance.
        // Whichever of the three runs first creates the one client they all return.
        if (sNoConverterInstance == null)
            sNoConverterInstance = new RestApiClient(context, RESP_NO_CONVERTER, BASE_URL);

        return sNoConverterInstance;
    }

    /**
     * Get object of RestApiClient without a converter.
     * Singleton.
     *
     * @return RestApiClient
     */
    public static synchronized RestApiClient getSMSSendingInstance(Context context) {

        if (sNoConverterInstance == null)
            sNoConverterInstance = new RestApiClient(context, RESP_NO_CONVERTER, BASE_URL);

        return sNoConverterInstance;
    }

    /**
     * Get object of RestApiClient without a converter.
     * Singleton.
     *
     * @return RestApiClient
     */
    public static synchronized RestApiClient getCrmEmailSendingInstance(Context context) {

        if (sNoConverterInstance == null)
            sNoConverterInstance = new RestApiClient(context, RESP_NO_CONVERTER, BASE_URL);

        return sNoConverterInstance;
    }

    /**
     * Get object of RestApiClient with JSON converter.
     * Singleton.
     *
     * @return RestApiClient
     */
    public static synchronized RestApiClient getVinCodeCheckInstance(Context context) {

        // The base URL ends with '/', so getVehicleInfoByVin's {VIN} path is appended directly
        // after it, followed by the format query parameter.
        if (sApiCheckVINCode == null)
            sApiCheckVINCode = new RestApiClient(context, RESP_FMT_JSON, URL_CHECK_VIN_CODE);

        return sApiCheckVINCode;
    }
    /**
     * Get object of RestApiClient with JSON converter.
     * Singleton.
     *
     * @return RestApiClient
     */
    public static synchronized RestApiClient getLesautomotiveClientInstance(Context context) {

        // Uses URL_LESAUTOMOTIVE_STAGE with the JSON converter.
        if (sApiLesAutomotiveClient == null)
            sApiLesAutomotiveClient = new RestApiClient(context, RESP_FMT_JSON, URL_LESAUTOMOTIVE_STAGE);

        return sApiLesAutomotiveClient;
    }


    /**
     * Get object of Retrofit API Interface
     *
     * @return IRestApiClient
     */
    public IRestApiClient getApiInterface() {
        // Exposes the proxy so callers can subscribe to the Single-returning endpoints, which have
        // no wrapper method here.
        return mApiInterface;
    }

    ///////////////////////
    //CALL METHODS
    ///////////////////////

    /**
     * Do Login
     *
     * @param data
     */
    public void doLogin(final RestApiAuth.Request data, final ICallBacks outCallbacks) {

        // enqueue returns at once. The callback below runs later on the main thread, through the
        // executor set in the constructor.
        Call<RestApiAuth.Response> call = mApiInterface.doLogin(data.getBody());
        call.enqueue(new Callback<RestApiAuth.Response>() {
            @Override
            public void onResponse(Call<RestApiAuth.Response> call, Response<RestApiAuth.Response> response) {
                // A 2xx response is still checked against the parsed body's isSuccess flag. A
                // false flag becomes the localized wrong-credentials message instead of onSuccess.
                if (response.isSuccessful()) {
                    //Successfully
                    if (response.body().isSuccess())
                        outCallbacks.onSuccess(response.code(), response.body());
                    else
                        outCallbacks.onFail(mResources.getString(R.string.message_login_or_pass_incorrect));

                } else {

                    //Error description
                    ErrorResponse errorResponse;
                    try {
                        // Expects a JSON error object. A body that isn't valid JSON throws, and
                        // the catch builds an ErrorResponse from code and reason phrase instead,
                        // e.g. "401 - Unauthorized".
                        errorResponse = parseErrorBody(response.errorBody());
                    } catch (JsonSyntaxException | JsonIOException e) {
                        errorResponse = new ErrorResponse();
                        errorResponse.setStatus("failed");
                        errorResponse.setMessage(response.code() + " - " + response.message());
                    }
                    // parseErrorBody returns null for an empty error body, so the code-and-reason
                    // text is used then. Otherwise getMessage supplies the server's text or its
                    // generic default.
                    outCallbacks.onFail(errorResponse != null ? errorResponse.getMessage() : response.code() + " - " + response.message());
                }
            }

            @Override
            public void onFailure(Call<RestApiAuth.Response> call, Throwable t) {
                // Transport failures such as no network, a timeout or a cancelled call land here.
                // An exception without a message is reported as "Network error".
                Log.e("dvs_debug", "RestApiClient.onFailure(): err message - " + t.getLocalizedMessage());
                String msg = t.getMessage();
                if (TextUtils.isEmpty(msg)) msg = "Network error";
                outCallbacks.onFail(msg);
            }
        });
    }


    /**
     * Get Inventory Items List
     *
     * @param data
     */
    public void getInventoryItemsList(final RestApiInventory.Request data, final ICallBacks outCallbacks) {

        // Query parameters come from the request object, and the list is parsed by whichever
        // converter this client was built with.
        Call<ArrayList<RestApiInventory.Response.InventoryItem>> call = mApiInterface.getInventoryList(data.getQueryParams());
        call.enqueue(new Callback<ArrayList<RestApiInventory.Response.InventoryItem>>() {
            @Override
            public void onResponse(Call<ArrayList<RestApiInventory.Response.InventoryItem>> call, Response<ArrayList<RestApiInventory.Response.InventoryItem>> response) {
                // Unlike doLogin, there is no body-level success flag and no error-body parsing.
                // Any 2xx passes the list through, which Retrofit leaves null for a 204 or 205.
                // Any other code becomes "code - reason".
                if (response.isSuccessful()) {
                    //Successfully
                    outCallbacks.onSuccess(response.code(), response.body());
                } else {
                    //Error description
                    outCallbacks.onFail(response.code() + " - " + response.message());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RestApiInventory.Response.InventoryItem>> call, Throwable t) {
                Log.d("dvs_debug", "RestApiClient.onFailure(): ");
                String msg = t.getMessage();
                if (TextUtils.isEmpty(msg)) msg = "Network error";
                outCallbacks.onFail(msg);
            }
        });
    }


    /**
     * Send Stats
     *
     * @param data data
     * @return RestApiSendStats.Response
     */
    public RestApiSendStats.Response sendStats(RestApiSendStats.Request data) {
        // Runs synchronously with execute, so it blocks the calling thread for up to the timeouts
        // and must not run on the main thread.
        Call<RestApiSendStats.Response> call = mApiInterface.sendStats(data.getBody());
        Response<RestApiSendStats.Response> _response;

        try {
            _response = call.execute();

            if (_response == null) {
                //Error communication with the server
                return new RestApiSendStats.Response()
                        .setStatus("fail")
                        .setRespCode(HttpURLConnection.HTTP_BAD_REQUEST);
            }

            // A non-2xx result copies the raw error body text into status, which reads and
            // consumes that body, and keeps the HTTP code.
            if (!_response.isSuccessful()) {
                //Error description
                if (_response.errorBody() != null)
                    return new RestApiSendStats.Response()
                            .setStatus(_response.errorBody().string())
                            .setRespCode(_response.code());
                else {
                    return new RestApiSendStats.Response()
                            .setStatus("fail")
                            .setRespCode(_response.code());
                }
            }

            //Successful
            return new RestApiSendStats.Response()
                    .setStatus(_response.body() != null ? _response.body().toString() : "")
                    .setRespCode(_response.code());

        } catch (IOException e) {
            // Only status is set here, so respCode keeps whatever default the response class gives
            // it.
            return new RestApiSendStats.Response()
                    .setStatus(e.getLocalizedMessage());
        }

    }

    /**
     * Download file  by URL
     */
    public void downloadFile(final RestApiDownloadFile.Request data, final ICallBacks outCallbacks) {
        // The interface method is marked @Streaming, so the body handed to onSuccess is still open
        // and unread, and the receiver must consume and close it. Callbacks run on the calling
        // thread because execute is synchronous.
        Call<ResponseBody> call = mApiInterface.downloadFile(data.getFileNetworkUrl());
        Response<ResponseBody> response;

        try {
            response = call.execute();

            if (response.isSuccessful()) {
                //Successfully
                outCallbacks.onSuccess(response.code(), response.body());
            } else {
                //Error description
                outCallbacks.onFail(response.code() + " - " + response.message());
            }

        } catch (IOException e) {
            outCallbacks.onFail(e.getLocalizedMessage());
            Log.e("dvs_error", "RestApiClient.downloadFile: IOException - " + e.getLocalizedMessage(), e);
        } catch (IllegalArgumentException e) {
            // Retrofit raises IllegalArgumentException when the call executes with a URL it can't
            // parse. This reports the offending URL instead of letting the exception propagate.
            outCallbacks.onFail("Wrong video Url: " + data.getFileNetworkUrl());
            Log.e("dvs_error", "RestApiClient.downloadFile: IllegalArgumentException - " + e.getLocalizedMessage(), e);
        }

    }

    /**
     * Upload image
     *
     * @param data
     * @param outCallbacks
     */
    public void uploadImage(final RestApiUploadImage.Request data, final ICallBacks outCallbacks) {
        // Sends the text parts and the file part as one multipart request. It blocks like the
        // other execute-based wrappers, and any 2xx passes the parsed body to onSuccess.
        Call<RestApiUploadImage.Response> call = mApiInterface.uploadImage(data.getPartMap(), data.getPartFile());
        Response<RestApiUploadImage.Response> response;

        try {
            response = call.execute();

            if (response.isSuccessful()) {
                //Successfully
                outCallbacks.onSuccess(response.code(), response.body());
            } else {
                //Error description
                outCallbacks.onFail(response.code() + " - " + response.message());
            }
        } catch (IOException e) {
            outCallbacks.onFail(e.getLocalizedMessage());
        }

    }

    /**
     * Make HTTP requests to the API in order to send sms using Twillio API
     *
     * @param request      Request body
     * @param outCallbacks Callbacks
     */
    public void sendTwillioSMS(final RestApiSMS request, final ICallBacks outCallbacks) {
        // The body is prebuilt multipart content. On success onSuccess gets the raw ResponseBody,
        // since this endpoint declares no converter-typed result.
        Call<ResponseBody> call = mApiInterface.sendTwillioSMS(request.getBody());
        Response<ResponseBody> response;

        try {
            response = call.execute();

            if (response.isSuccessful()) {
                //Successfully
                outCallbacks.onSuccess(response.code(), response.body());
            } else {
                //Error description
                outCallbacks.onFail(response.code() + " - " + response.message());
            }
        } catch (IOException e) {
            outCallbacks.onFail(e.getLocalizedMessage());
        }

    }

    /**
     * Insert a vehicle promo video to Dealer Web
     *
     * @param data         Body of request
     * @param outCallbacks Callbacks
     */
    public void insertPromoVideoToDealerWeb(final RestApiInsertPromoVideo.Request data, final ICallBacks outCallbacks) {
        // Follows the same blocking success-or-fail pattern as uploadImage, passing a raw
        // ResponseBody on success.
        final Call<ResponseBody> call = mApiInterface.insertVideoToDealerWeb(data.getBody());
        Response<ResponseBody> response;

        try {
            response = call.execute();

            if (response.isSuccessful()) {
                //Successfully
                outCallbacks.onSuccess(response.code(), response.body());
            } else {
                //Error description
                outCallbacks.onFail(response.code() + " - " + response.message());
            }
        } catch (IOException e) {
            outCallbacks.onFail(e.getLocalizedMessage());
        }
    }


    /**
     * Send email through crm
     *
     * @param request Request
     * @return Response
     */
    public RestApiSendCrmEmail.Response sendCrmEmail(final RestApiSendCrmEmail.Request request) {
        Call<ResponseBody> call = mApiInterface.sendCrmEmail(request.getQueryParams());
        try {
            Response<ResponseBody> response = call.execute();
            // The whole body is read into a string here, so the returned object no longer depends
            // on the connection. For a non-2xx response body() is null, so the text is null and
            // only code and message describe the outcome.
            return new RestApiSendCrmEmail.Response(
                    response.code(),
                    response.message(),
                    response.body() != null ? response.body().string() : null
            );
        } catch (IOException e) {
            // Code 0 marks a transport failure, since no HTTP response carries that status.
            return new RestApiSendCrmEmail.Response(
                    0, //failed
                    "ERROR: " + e.getLocalizedMessage(),
                    null
            );
        }
    }


    /**
     * Mirrors sendCrmEmail but posts multipart parts plus a file. Code 0 again signals an I/O
     * failure, and a null text means there was no successful body.
     */
    public RestApiSendEmail.Response sendEmail(final RestApiSendEmail.Request request) {
        Call<ResponseBody> call = mApiInterface.sendEmail(request.getPartMap(), request.getPartFile());
        try {
            Response<ResponseBody> response = call.execute();
            return new RestApiSendEmail.Response(
                    response.code(),
                    response.message(),
                    response.body() != null ? response.body().string() : null
            );
        } catch (IOException e) {
            return new RestApiSendEmail.Response(
                    0, //failed
                    "ERROR: " + e.getLocalizedMessage(),
                    null
            );
        }
    }


    /**
     * Gson parses the error body into <code>RestApiClient.ErrorResponse.class</code>
     *
     * @param response error body from retrofit2.Response
     * @return parsed error object
     */
    private static ErrorResponse parseErrorBody(ResponseBody response) {
        // Reads the error body as a character stream and consumes it. An empty stream yields null,
        // and malformed JSON throws JsonSyntaxException, which doLogin catches.
        Gson gson = new Gson();
        return gson.fromJson(response.charStream(), ErrorResponse.class);
    }

    //////////////////////
    // INTERFACES
    ////////////////////////////

    /**
     * Data class for parsing errors from server
     */
    public static class ErrorResponse {

        @SerializedName("status")
        String status;

        @SerializedName("message")
        String message;

        public String getMessage() {
            // Falls back to a generic retry message when the server sent no message field, so
            // getMessage never returns null.
            return (message == null) ? "Something went wrong. Please, try again." : message;
        }

        public String getStatus() {
            return status;
        }

        public void setMessage(String aMessage) {
            message = aMessage;
        }

        public void setStatus(String aStatus) {
            status = aStatus;
        }
    }

    /**
     * Interface for callback with successfully or fail response
     */
    public interface ICallBacks {

        /**
         * statusCode is the HTTP code. response is the untyped body, so each receiver casts it to
         * the type of the call that produced it.
         */
        void onSuccess(int statusCode, Object response);

        void onFail(String msg);
    }


    //RX JAVA///////////////////////////////////////////////////////////////////////////////////////
    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline. A connected network doesn't prove the server is reachable.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static Single<Boolean> isDeviceOnlineRx(Context context) {
        // The check runs at subscription, not when the Single is built. Emitting is skipped if the
        // subscriber has already disposed.
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            if (emitter.isDisposed()) return;
            emitter.onSuccess(isDeviceOnline(context));
        });
    }

}

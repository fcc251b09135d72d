/*
 * Runs as an IntentService that checks, on its worker thread, whether the Google account behind a
 * supplied OAuth token owns exactly one YouTube channel that is linked. It reports the outcome to
 * a ResultReceiver passed in the intent. onHandleIntent first rejects an offline device and an
 * empty token, then calls checkChannel. checkChannel builds a YouTube client that sends the token
 * on every request and lists the account's own channels. It turns each outcome, including each
 * kind of exception, into a private Result, which onHandleIntent copies into the reply bundle.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.ChannelStatus;
import com.melrerix.data.R;
import com.melrerix.data.network.RestApiClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

public class CheckYoutubeChannelExists extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_GOOGLE_API_TOKEN = "key.google.token";
    /**
     * This reply key is filled only on success, and only when the channel title is non-empty.
     */
    public static final String KEY_RESULT_CHANNEL_NAME = "key.result.channel.name";

    public CheckYoutubeChannelExists() {
        super("check-youtube-permissions-service");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        if (workIntent == null)
            return;

        Bundle extras = workIntent.getExtras();

        // Get the ResultReceiver for returning data back to the main app.
        ResultReceiver receiver = extras.getParcelable(KEY_RECEIVER);

        // Connectivity is checked before the token is read, so an offline device fails at once
        // with a localized message and no network attempt.
        if (!RestApiClient.isDeviceOnline(getApplicationContext())) {

            if (receiver != null) {
                Bundle result = new Bundle();
                result.putString("key.result.message", this.getResources().getString(R.string.message_check_internet_connection));
                receiver.send(ServiceResultReceiver.RESULT_FAIL, result);
            }

            return;
        }

        String token = extras.getString(KEY_GOOGLE_API_TOKEN);
        Log.d("dvs_debug", "CheckYoutubePermissionsService.onHandleIntent(): token is empty - " + TextUtils.isEmpty(token));

        // A missing or empty token fails with a plain message that is not localized.
        if (TextUtils.isEmpty(token)) {

            if (receiver != null) {
                Bundle result = new Bundle();
                result.putString("key.result.message", "Token is empty");
                receiver.send(ServiceResultReceiver.RESULT_FAIL, result);
            }

            return;
        }

        Result result = checkChannel(token);
        String message = result.getMessage();
        Intent resolutionIntent = result.getResolutionIntent();
        String channelName = result.getChannelName();

        // Only non-empty fields go into the bundle, so receivers must treat every key as optional;
        // the result code alone decides success or failure.
        if (receiver != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(message))
                bundle.putString("key.result.message", message);
            if (resolutionIntent != null)
                bundle.putParcelable("key.resolution.intent", resolutionIntent);

            if (!TextUtils.isEmpty(channelName))
                bundle.putString(KEY_RESULT_CHANNEL_NAME, channelName);

            receiver.send(
                    result.isSuccess() ? ServiceResultReceiver.RESULT_SUCCESS : ServiceResultReceiver.RESULT_FAIL,
                    bundle);
        }

    }

    private Result checkChannel(final String token) {

        // The initializer replaces each request's headers with a set holding only Authorization,
        // and the token string is sent unchanged as its value.
        YouTube youtube = new YouTube.Builder(
                AndroidHttp.newCompatibleTransport(),
                JacksonFactory.getDefaultInstance(),
                httpRequest -> httpRequest.setHeaders(new HttpHeaders().setAuthorization(token)))
                .setApplicationName("com.lesa.dealervideosuite")
                .build();

        Channel channel = null;
        String channelName;

        try {
            // Asks for the snippet and status parts; setMine limits the list to channels of the
            // authorized account.
            YouTube.Channels.List channelRequest = youtube.channels().list(java.util.Collections.singletonList("snippet,status"));
            channelRequest.setMine(true);

            ChannelListResponse channelResult = channelRequest.execute();
            // A null item list is replaced with an empty one, so the size checks below never touch
            // null.
            if (channelResult.getItems() == null)
                channelResult.setItems(new java.util.ArrayList<Channel>());

            Log.d("dvs_debug", "CheckYoutubePermissionsService.checkChannel(): channels list size - " + channelResult.getItems().size());

            if (channelResult.getItems().size() > 0) {
                ChannelStatus status = channelResult.getItems().get(0).getStatus();

                Log.d("dvs_debug", "CheckYoutubePermissionsService.checkChannel(): channels list      - " + channelResult);

                if (status != null)
                    Log.d("dvs_debug", "CheckYoutubePermissionsService.checkChannel(): is linked          - " + status.getIsLinked());
            }

            List<Channel> channelsList = channelResult.getItems();

            // Zero channels and more than one channel both mean no usable channel; two returned
            // channels get the same create-channel message as none.
            channel = channelsList.size() == 1 ? channelsList.get(0) : null;
            if (channel == null)
                return new Result(false, this.getResources().getString(R.string.message_need_create_youtube_channel), null, null);

            ChannelStatus status = channel.getStatus();

            // A missing snippet gives an empty name, which onHandleIntent then leaves out of the
            // bundle.
            channelName = channel.getSnippet() != null ? channel.getSnippet().getTitle() : "";

            // A missing status skips the link check; only a status reporting not linked fails
            // here.
            if (status != null)
                if (!status.getIsLinked())
                    return new Result(false, this.getResources().getString(R.string.message_youtube_channel_not_linked), null, null);


        } catch (UserRecoverableAuthIOException e) {
            Log.e("dvs_error","CheckYoutubePermissionsService.checkChannel: UserRecoverableAuthIOException: " + e.getLocalizedMessage(), e);
            // The exception's intent lets the user grant account access; onHandleIntent sends it
            // under the resolution intent key.
            return new Result(false, this.getResources().getString(R.string.message_no_access_to_youtube_account), e.getIntent(), null);
        } catch (SocketTimeoutException e) {
            // Catch order matters: both this exception and the auth exception are IOException
            // subtypes, so they must come before the general IOException handler.
            Log.e("dvs_error","CheckYoutubePermissionsService.checkChannel: SocketTimeoutException: " + e.getMessage(), e);
            return new Result(false, this.getResources().getString(R.string.message_video_upload_timeout), null, null);
        } catch (IOException e) {
            Log.e("dvs_error","CheckYoutubePermissionsService.checkChannel: IOException: " + e.getMessage(), e);
            String message = e.getMessage();
            // The server text is searched for the signup marker so that an account without a
            // channel gets the same localized message as the zero-channel case; any other message
            // is passed on as is, even null.
            if (message != null && message.contains("youtubeSignupRequired"))
                message = this.getResources().getString(R.string.message_need_create_youtube_channel);
            return new Result(false, message, null, null);
        } catch (Exception e) {
            Log.e("dvs_error","CheckYoutubePermissionsService.checkChannel: Exception: " + e.getMessage(), e);
            return new Result(false, e.getMessage(), null, null);
        }

        // Reached only when exactly one channel exists and it is not reported unlinked; the empty
        // message means no message key is sent.
        return new Result(true,"",null,channelName);
    }

    /**
     * Holds the outcome of checkChannel; it is never changed after construction, and a null field
     * means the value is absent.
     */
    private static class Result {

        private boolean isSuccess;
        private String message;
        private Intent resolutionIntent;
        private String channelName;

        Result(boolean isSuccess, String message, Intent resolutionIntent, String channelName) {
            this.isSuccess = isSuccess;
            this.message = message;
            this.resolutionIntent = resolutionIntent;
            this.channelName = channelName;
        }

        boolean isSuccess() {
            return isSuccess;
        }

        String getMessage() {
            return message;
        }

        Intent getResolutionIntent() {
            return resolutionIntent;
        }

        String getChannelName() {
            return channelName;
        }
    }
}

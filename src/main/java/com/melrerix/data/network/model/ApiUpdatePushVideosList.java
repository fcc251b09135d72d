/*
 * JSON request model for updating the push-video list. A caller fills a Request through build with
 * the dealer id, token, login, password and a list of PushVideoItem entries. It then calls
 * getBody, which serializes the Request itself with Gson into an application/json body. The
 * @SerializedName keys set the JSON names, so each PushVideoItem appears under "videos" with
 * youtube_video_id and recipient_name.
 */
package com.melrerix.data.network.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiUpdatePushVideosList {
    private ApiUpdatePushVideosList() {
    }

    public static class Request {
        @SerializedName("dealer_id")
        private int dealerId;
        @SerializedName("token")
        private String firebaseToken;
        @SerializedName("login")
        private String login;
        @SerializedName("pass")
        private String pass;
        @SerializedName("videos")
        private ArrayList<PushVideoItem> videos;

        /**
         * Call before getBody.
         */
        public void build(int dealerId, String firebaseToken, String login, String pass, ArrayList<PushVideoItem> videos) {
            this.dealerId = dealerId;
            this.firebaseToken = firebaseToken;
            this.login = login;
            this.pass = pass;
            this.videos = videos;
        }

        /**
         * The values last passed to build, as a JSON body.
         */
        public RequestBody getBody() {
            // Uses a new Gson with default settings on each call. Null fields, such as a videos
            // list that was never set, are left out of the JSON.
            return RequestBody.create(new Gson().toJson(this), MediaType.parse("application/json"));
        }
    }

    public static class PushVideoItem {
        @SerializedName("youtube_video_id")
        private String youtubeVideoId;
        @SerializedName("recipient_name")
        private String recipientName;

        public PushVideoItem(String youtubeVideoId, String recipientName) {
            this.youtubeVideoId = youtubeVideoId;
            this.recipientName = recipientName;
        }
    }
}

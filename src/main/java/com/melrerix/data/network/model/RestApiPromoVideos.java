/*
 * Builds the multipart form that asks for the promo videos matching a vehicle filter, and parses
 * the reply into a list of YouTube links. build assembles the body once and getBody returns it, or
 * null before build. Response is filled by Gson from the "video_list_items" array.
 */
package com.melrerix.data.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import okhttp3.MultipartBody;

/**
 * Get list of promo videos for specified dealership
 */

public class RestApiPromoVideos {

    private RestApiPromoVideos() {
    }

    public static class Request {

        private MultipartBody body;

        public void build(int userId,
                          int dealerId,
                          int year,
                          String make,
                          String model,
                          String vin,
                          String condition) {


            // A year of 1900 or below, such as 0, is sent as an empty filter; stock number and
            // certified are always empty.
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", String.valueOf(userId))
                    .addFormDataPart("dealer_id", String.valueOf(dealerId))
                    .addFormDataPart("list_id", "1")
                    .addFormDataPart("filter_vin", vin)
                    .addFormDataPart("filter_year", year > 1900 ? String.valueOf(year) : "")
                    .addFormDataPart("filter_make", make)
                    .addFormDataPart("filter_model", model)
                    .addFormDataPart("filter_condition", condition)
                    .addFormDataPart("filter_stock_number", "")
                    .addFormDataPart("filter_certified", "")
                    .build();
        }

        public MultipartBody getBody() {
            return body;
        }
    }

    public static class Response {

        /**
         * Left null when the reply has no "video_list_items" key, and getVideosList returns it
         * unchanged.
         */
        @SerializedName("video_list_items")
        ArrayList<PromoVideoItem> videosList;

        public ArrayList<PromoVideoItem> getVideosList() {
            return videosList;
        }

        /**
         * Each item keeps only its YouTube link; other keys in the item are ignored.
         */
        public static class PromoVideoItem {
            @SerializedName("youtube_link")
            private String youtubeLink;

            public String getYoutubeLink() {
                return youtubeLink;
            }
        }
    }
}

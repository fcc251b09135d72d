/*
 * Builds the multipart form that removes one promo video, identified by its YouTube link, for a
 * user and dealer; build must be called before getBody, which otherwise returns null.
 */
package com.melrerix.data.network.model;

import okhttp3.MultipartBody;

/**
 * Delete specified promo video for this dealership
 */

public class RestApiDeletePromoVideo {

    private RestApiDeletePromoVideo() {
    }

    public static class Response {

    }

    public static class Request {

        private MultipartBody body;

        public void build(int userId,
                          int dealerId,
                          String youtubeLink) {

            // list_id is always "1", the same value the other promo video requests send.
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", String.valueOf(userId))
                    .addFormDataPart("dealer_id", String.valueOf(dealerId))
                    .addFormDataPart("list_id", "1")
                    .addFormDataPart("youtube_link", youtubeLink)
                    .build();
        }

        public MultipartBody getBody() {
            return body;
        }
    }
}

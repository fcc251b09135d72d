/*
 * Sends a new order for a dealer's promo videos as one comma-joined string of YouTube links in a
 * multipart form. build must run before getBody, which otherwise returns null.
 */
package com.melrerix.data.network.model;

import java.util.ArrayList;

import okhttp3.MultipartBody;

/**
 * Reorder promo videos for this dealership
 */

public class RestApiReorderPromoVideos {

    private RestApiReorderPromoVideos() {
    }

    public static class Request {

        private MultipartBody body;
        public void build(int userId,
                          int dealId,
                          ArrayList<String> youtubeLinksList) {

            // Joins the links in list order, with a comma between items and none trailing:
            // ["a","b","c"] gives "a,b,c", and an empty list gives "".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < youtubeLinksList.size(); i++) {
                sb.append(youtubeLinksList.get(i));
                if (i < youtubeLinksList.size() - 1) {
                    sb.append(",");
                }
            }

            // The server takes the order from the position of each link in youtube_links.
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", String.valueOf(userId))
                    .addFormDataPart("dealer_id", String.valueOf(dealId))
                    .addFormDataPart("list_id", "1")
                    .addFormDataPart("youtube_links", sb.toString())
                    .build();
        }

        public MultipartBody getBody() {
            return body;
        }
    }

    public static class Response {

    }
}

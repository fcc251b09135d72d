/*
 * Builds the multipart form that registers a device token for a user. build stores the user id and
 * the token and fixes the platform to "Android", and getBody reads those fields, so build must run
 * before getBody. The response type has no fields.
 */
package com.melrerix.data.network.model;

import okhttp3.MultipartBody;

public class ApiUpdateDeviceToken {
    private ApiUpdateDeviceToken() {
    }

    public static class Request {
        private String deviceToken;
        private String platform;
        private int userId;

        public void build(int userId, String deviceToken) {
            this.deviceToken = deviceToken;
            this.userId = userId;
            this.platform = "Android";
        }

        public MultipartBody getBody() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", String.valueOf(userId))
                    .addFormDataPart("type", platform)
                    .addFormDataPart("token", deviceToken)
                    .build();
        }
    }

    public static class Response {
    }
}

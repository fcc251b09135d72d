/*
 * Models the JSON body that records a video upload event, and its reply. Request.build fills the
 * event fields and also stamps a generated event id and a creation time. getBody then serializes
 * the whole object with Gson, writing null fields as JSON null. Response carries the reply status
 * and an HTTP code set through chained setters, and isSuccessful combines the two.
 */
package com.melrerix.data.network.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RestApiSendStats {

    public static class Request {
        private static final String FUNCTION = "setEvent";
        private static final String CATEGORY = "Video Upload";

        /**
         * Function and category are fixed to setEvent and Video Upload for every Request; build
         * does not change them.
         */
        @SerializedName("function")
        private String function = FUNCTION;
        @SerializedName("category")
        private String eventCategory = CATEGORY;
        @SerializedName("login")
        private String login;
        @SerializedName("pass")
        private String password;
        @SerializedName("dealer_id")
        private int dealerId;
        @SerializedName("event_id")
        private String eventId;
        @SerializedName("name")
        private String videoTypeName;
        @SerializedName("label")
        private String sellerFullName;
        @SerializedName("customer_name")
        private String customerFullName;
        @SerializedName("customer_email")
        private String customerEmail;
        @SerializedName("customer_phone")
        private String customerPhone;
        @SerializedName("year")
        private String vehicleYear;
        @SerializedName("make")
        private String vehicleMake;
        @SerializedName("model")
        private String vehicleModel;
        @SerializedName("stock_number")
        private String stockNumber;
        @SerializedName("created_at")
        private String createdAt;

        public Request() {
        }

        public void build(String login,
                          String password,
                          int dealerId,
                          String videoTypeName,
                          String sellerFullName,
                          String customerFullName,
                          String customerEmail,
                          String customerPhone,
                          String vehicleYear,
                          String vehicleMake,
                          String vehicleModel,
                          String stockNumber) {

            this.login = login;
            this.password = password;
            this.dealerId = dealerId;
            // Must come after dealerId is set, because generateEventId reads it; run earlier, the
            // id would start with 0.
            this.eventId = generateEventId();
            this.videoTypeName = videoTypeName;
            this.sellerFullName = sellerFullName;
            this.customerFullName = customerFullName;
            this.customerEmail = customerEmail;
            this.customerPhone = customerPhone;
            this.vehicleYear = vehicleYear;
            this.vehicleMake = vehicleMake;
            this.vehicleModel = vehicleModel;
            this.stockNumber = stockNumber;
            // Both stamps read the device clock at build time, so each new build gives a new id
            // and a new time.
            this.createdAt = getDateCreated();

        }

        public RequestBody getBody() {
            // serializeNulls keeps every key in the JSON even when build was given null, so the
            // body always has the same set of fields.
            Gson gson = new GsonBuilder().serializeNulls().create();
            return RequestBody.create(MediaType.parse("application/json"), gson.toJson(this));
        }

        @Override
        public String toString() {
            // Prints the same JSON as getBody, login and password fields included.
            return new GsonBuilder().serializeNulls().create().toJson(this);
        }

        /**
         * Joins the dealer id, a yyyyMMdd_HHmm timestamp and eight characters drawn at random from
         * a 36-character alphabet of digits and lowercase letters, separated by underscores. For
         * dealer 42 the result has the form 42_<timestamp>_<eight characters>, so two ids made for
         * one dealer in the same minute differ only in the random part.
         */
        private String generateEventId() {
            final String ALPHABET = "0123456789qwertyuiopasdfghjklzxcvbnm";
            Random rand = new Random();
            StringBuilder sb = new StringBuilder(8);
            for (int i = 0; i < 8; i++) {
                sb.append(ALPHABET.charAt(rand.nextInt(ALPHABET.length())));
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault());
            String currentDateTime = sdf.format(new Date());
            return dealerId + "_" + currentDateTime + "_" + sb.toString();

        }

        private String getDateCreated() {
            // Formats the current time as yyyy-MM-dd HH:mm:ss, using the device's default time
            // zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(new Date());

        }


    }

    public static class Response {
        @SerializedName("status")
        private String status;
        /**
         * Filled through setRespCode; both setters return this, so the code and the status can be
         * set in one expression.
         */
        private int respCode;

        public Response() {
            super();
        }

        public Response setStatus(String status) {
            this.status = status;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public Response setRespCode(int respCode) {
            this.respCode = respCode;
            return this;
        }

        /**
         * Needs HTTP 200 and a non-null status that does not contain fail; a status of "failed" or
         * a missing status both give false.
         */
        public boolean isSuccessful() {
            return (respCode == 200) && (status != null) && !status.contains("fail");
        }
    }


}

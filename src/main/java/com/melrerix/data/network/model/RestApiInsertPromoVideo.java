/*
 * Builds the multipart form that adds a promo video for a dealer, tagged with vehicle filter
 * values taken from a DBVehicle and an optional expiry time. build assembles the whole body at
 * once and getBody only returns it, so getBody gives null until build has run.
 */
package com.melrerix.data.network.model;

import com.melrerix.data.database.model.DBVehicle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MultipartBody;

public class RestApiInsertPromoVideo {
    /**
     * Sent as the "video_type_id" form part.
     */
    public static final int VIDEO_TYPE_ID = 5;

    private RestApiInsertPromoVideo() {
    }

    public static class Response {
    }

    public static class Request {

        private MultipartBody body;

        public void build(int userId,
                          int dealerId,
                          String youtubeLink,
                          long expire,
                          DBVehicle info) {

            // Absent values are sent as empty strings instead of being left out: a year of 0 or
            // less gives "", and an expire of 0 or less gives "" with no call to the date
            // formatter. filter_certified is always empty. info must not be null, since each
            // vehicle getter is called on it.
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", String.valueOf(userId))
                    .addFormDataPart("dealer_id", String.valueOf(dealerId))
                    .addFormDataPart("video_type_id", String.valueOf(VIDEO_TYPE_ID))
                    .addFormDataPart("list_id", "1")
                    .addFormDataPart("youtube_link", youtubeLink)
                    .addFormDataPart("filter_vin", info.getVin())
                    .addFormDataPart("filter_year", info.getYear() > 0 ? String.valueOf(info.getYear()) : "")
                    .addFormDataPart("filter_make", info.getMake())
                    .addFormDataPart("filter_model", info.getModel())
                    .addFormDataPart("filter_condition", info.getCondition())
                    .addFormDataPart("filter_stock_number", info.getStockNumber())
                    .addFormDataPart("filter_certified", "")
                    .addFormDataPart("auto_expire", expire > 0 ? convertToDateString(expire) : "")
                    .build();
        }

        public MultipartBody getBody() {
            return body;
        }

        /**
         * Formats epoch milliseconds as date, time and zone in the device's default time zone and
         * locale. Returns "" for 0, which build already filters out.
         */
        private String convertToDateString(long timeMillis) {
            if (timeMillis == 0) {
                return "";
            }

            Date date = new Date(timeMillis);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZZ", Locale.getDefault());
            dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());

            return dateFormat.format(date);
        }
    }
}

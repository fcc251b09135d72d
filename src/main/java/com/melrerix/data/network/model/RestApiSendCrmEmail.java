/*
 * Holds the request and response shapes for a CRM email call. Request gathers customer, vehicle
 * and dealer details through build and turns them into a flat string map in getQueryParams, adding
 * a fixed function entry first; toString prints that same map. Response wraps an HTTP code, a
 * message and a body, and judges success from the code and the body text. build must run before
 * getQueryParams, or every field goes out as an empty string.
 */
package com.melrerix.data.network.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RestApiSendCrmEmail {

    /**
     * The outer class only groups the nested Request and Response types, and the private
     * constructor keeps it from being instantiated.
     */
    private RestApiSendCrmEmail() {

    }

    /**
     * Request
     */
    public static class Request {
        /**
         * These fields stay null or zero until build sets them; getQueryParams turns those unset
         * values into empty strings.
         */
        private String customerEmail;
        private String customerFirstName;
        private String customerLastName;
        private String customerPhone;
        private String crmEmail;
        private int vehicleYear;
        private String vehicleMake;
        private String vehicleModel;
        private String vehicleStockNumber;
        private int dealerId;
        private String dealerName;
        private String youtubeUrl;

        private static final String PARAM_FUNCTION = "function";
        /**
         * Sent under the function key on every request, alongside the twelve field keys below.
         */
        private static final String VALUE_FUNCTION = "crmemail";

        private static final String PARAM_CUSTOMER_EMAIL = "contact_email";
        private static final String PARAM_CUSTOMER_FIRST_NAME = "contact_firstName";
        private static final String PARAM_CUSTOMER_LAST_NAME = "contact_lastName";
        private static final String PARAM_CUSTOMER_PHONE = "contact_phone";
        private static final String PARAM_CRM_EMAIL = "sent_to";
        private static final String PARAM_VEHICLE_YEAR = "year";
        private static final String PARAM_VEHICLE_MAKE = "make";
        private static final String PARAM_VEHICLE_MODEL = "model";
        private static final String PARAM_VEHICLE_STOCK_NUMBER = "stock-no";
        private static final String PARAM_DEALER_ID = "dealerid";
        private static final String PARAM_DEALER_NAME = "dealer_name";
        private static final String PARAM_YOUTUBE_URL = "youTubeURL";



        public Request() {

        }

        /**
         * Builds a new map on each call, so callers may change it without touching the Request.
         * All thirteen keys are always present: an unset or null value becomes an empty string
         * rather than a missing key.
         */
        public Map<String, String> getQueryParams() {
            Map<String, String> params = new HashMap<>();

            //Add function name
            params.put(PARAM_FUNCTION, VALUE_FUNCTION);

            //Add other params
            params.put(PARAM_CUSTOMER_EMAIL, (customerEmail == null ? "" : customerEmail));
            params.put(PARAM_CUSTOMER_FIRST_NAME, (customerFirstName == null ? "" : customerFirstName));
            params.put(PARAM_CUSTOMER_LAST_NAME, (customerLastName == null ? "" : customerLastName));
            params.put(PARAM_CUSTOMER_PHONE, (customerPhone == null ? "" : customerPhone));
            params.put(PARAM_CRM_EMAIL, (crmEmail == null ? "" : crmEmail));

            // For the two int fields, zero means unset: vehicleYear 0 is sent as "", while 2019 is
            // sent as "2019".
            params.put(PARAM_VEHICLE_YEAR, (vehicleYear == 0 ? "" : String.valueOf(vehicleYear)));
            params.put(PARAM_VEHICLE_MAKE, (vehicleMake == null ? "" : vehicleMake));
            params.put(PARAM_VEHICLE_MODEL, (vehicleModel == null ? "" : vehicleModel));
            params.put(PARAM_VEHICLE_STOCK_NUMBER, (vehicleStockNumber == null ? "" : vehicleStockNumber));

            params.put(PARAM_DEALER_ID, (dealerId == 0 ? "" : String.valueOf(dealerId)));
            // TextUtils.isEmpty treats null and "" alike, so the result here matches the null
            // checks used for the other strings.
            params.put(PARAM_DEALER_NAME, (TextUtils.isEmpty(dealerName) ? "" : dealerName));
            params.put(PARAM_YOUTUBE_URL, (TextUtils.isEmpty(youtubeUrl) ? "" : youtubeUrl));



            return params;
        }

        /**
         * Overwrites all twelve fields at once with no checks, so a second call fully replaces the
         * first; nulls and zeros are stored as given and only become empty strings later, in
         * getQueryParams.
         */
        public void build(String customerEmail,
                          String customerFirstName,
                          String customerLastName,
                          String customerPhone,
                          String crmEmail,
                          int vehicleYear,
                          String vehicleMake,
                          String vehicleModel,
                          String vehicleStockNumber,
                          int dealerId,
                          String dealerName,
                          String youtubeUrl) {
            this.customerEmail = customerEmail;
            this.customerFirstName = customerFirstName;
            this.customerLastName = customerLastName;
            this.customerPhone = customerPhone;
            this.crmEmail = crmEmail;
            this.vehicleYear = vehicleYear;
            this.vehicleMake = vehicleMake;
            this.vehicleModel = vehicleModel;
            this.vehicleStockNumber = vehicleStockNumber;
            this.dealerId = dealerId;
            this.dealerName = dealerName;
            this.youtubeUrl = youtubeUrl;
        }

        @Override
        public String toString() {
            // Prints exactly the map that would be sent, customer contact details included.
            return getQueryParams().toString();
        }
    }

    /**
     * Response
     */
    public static class Response {
        private int respCode;
        private String respMessage;
        private String respBody;

        public Response(int respCode, String respMessage, String respBody) {
            this.respCode = respCode;
            this.respMessage = respMessage;
            this.respBody = respBody;
        }

        public int getRespCode() {
            return respCode;
        }

        /**
         * Joins up to three parts, each added only when present: the code when above zero, the
         * message when not null, and the body in brackets when not empty. With code 0, a null
         * message and an empty body, the result is "".
         */
        public String getRespMessage() {
            return (respCode > 0 ? ("(code " + respCode + ") - ") : "")
                    + (respMessage != null ? (" - " + respMessage) : "")
                    + (!TextUtils.isEmpty(respBody) ? (" (" + respBody + ")") : "");
        }

        /**
         * Success needs HTTP 200 and a body that does not contain the text false anywhere. A 200
         * with a null or empty body counts as success, while a body such as {"ok":false} makes it
         * a failure.
         */
        public boolean isSuccessful() {
            if (respCode == 200){
                if (!TextUtils.isEmpty(respBody))
                    return !respBody.contains("false");
                else
                    return true;
            }else{
                return false;
            }
        }
    }

}

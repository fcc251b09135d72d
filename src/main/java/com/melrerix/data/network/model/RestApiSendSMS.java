/*
 * Prepares form parameters for sending a text message. Request.build stores the phone numbers
 * after stripping formatting characters, and two getters turn the stored values into a parameter
 * map. getQueryParams holds just the password, recipient and body, while getFullQueryParams adds
 * the sender number plus vehicle and dealer details and logs them. Both getters prefix each number
 * with +1.
 */
package com.melrerix.data.network.model;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RestApiSendSMS {


    private RestApiSendSMS() {

    }

    /**
     * Removes dashes, parentheses and spaces only: "(555) 123-4567" becomes "5551234567", while
     * other characters, such as a leading +, are kept. A null argument throws
     * NullPointerException, so both build methods need non-null numbers.
     */
    private static String formatPhoneNumber(String in){
        return in.replace("-", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");
    }

    /**
     * Request
     */
    public static class Request {
        private String phoneNumber;
        private String fromNumber;
        private String bodyText;
        private String stockNumber;
        private String year;
        private String make;
        private String model;
        private String dealerId;

        private static final String PARAM_PASS = "password";
        private static final String PARAM_PASS_VALUE = "YOUR_SMS_API_PASSWORD";
        private static final String PARAM_FROM_NUMBER = "from_number";
        private static final String PARAM_PHONE_NUMBER = "to_number";
        private static final String PARAM_BODY_TEXT = "body";
        private static final String PARAM_STOCK_NUMBER = "stock_number";
        private static final String PARAM_YEAR = "year";
        private static final String PARAM_MAKE = "make";
        private static final String PARAM_MODEL = "model";
        private static final String PARAM_DEALER_ID = "dealer_id";


        public Request() {

        }

        public Map<String, String> getQueryParams() {
            Map<String, String> params = new HashMap<>();

            //Add pass
            params.put(PARAM_PASS, PARAM_PASS_VALUE);

            // Prepends +1 to the stripped number, so "5551234567" is sent as "+15551234567".
            params.put(PARAM_PHONE_NUMBER, "+1" + phoneNumber);


            params.put(PARAM_BODY_TEXT, bodyText);

            return params;
        }


        public Map<String, String> getFullQueryParams() {
            Map<String, String> params = new HashMap<>();

            //Add pass
            params.put(PARAM_PASS, PARAM_PASS_VALUE);

            params.put(PARAM_FROM_NUMBER, "+1" + fromNumber);
            params.put(PARAM_PHONE_NUMBER, "+1" + phoneNumber);

            params.put(PARAM_BODY_TEXT, bodyText);

            params.put(PARAM_STOCK_NUMBER, stockNumber);
            params.put(PARAM_YEAR, year);
            params.put(PARAM_MAKE, make);
            params.put(PARAM_MODEL, model);
            params.put(PARAM_DEALER_ID, dealerId);

            //Keep the password out of the log
            Map<String, String> logParams = new HashMap<>(params);
            // The copy lets the log show every parameter except the password, while the returned
            // map still carries it.
            logParams.remove(PARAM_PASS);
            Log.d("RestApiSendSMS", "getFullQueryParams: " + logParams.toString());

            return params;
        }


        /**
         * Short form for plain messages; the full form below calls it for the recipient and body.
         */
        public void build(String phoneNumber,
                          String bodyText) {
            this.phoneNumber = formatPhoneNumber(phoneNumber);
            this.bodyText = bodyText;
        }

        public void build(String phoneNumber,
                          String fromNumber,
                          String bodyText,
                          String stockNumber,
                          String year,
                          String make,
                          String model,
                          String dealerId) {
            // Reusing the short form strips the recipient number the same way in both paths; only
            // the sender number is formatted here.
            build(phoneNumber, bodyText);

            this.fromNumber = formatPhoneNumber(fromNumber);
            this.stockNumber = stockNumber;
            this.year = year;
            this.make = make;
            this.model = model;
            this.dealerId = dealerId;
        }
    }

    /**
     * Response
     */
    public static class Response {
    }



}

/*
 * Describes the call that lists vehicle makes: the request carries only a fixed function
 * parameter, and the response holds the parsed vehicle_makes list.
 */
package com.melrerix.data.network.model;

import com.google.gson.annotations.SerializedName;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RestApiVehicleMakes {

    private RestApiVehicleMakes() {

    }

    /**
     * Request
     */
    public static class Request {

        private static final String PARAM_FUNCTION = "function";
        private static final String PARAM_FUNCTION_VALUE = "getVehicleMakes";

        public Request() {

        }

        /**
         * Has nothing to set; getQueryParams returns the same single-entry map whether or not this
         * runs.
         */
        public void build() {

        }

        public Map<String, String> getQueryParams() {
            Map<String, String> params = new HashMap<>();
            params.put(PARAM_FUNCTION, PARAM_FUNCTION_VALUE);
            return params;
        }
    }


    /**
     * Response
     */
    public static class Response {
        @SerializedName("vehicle_makes")
        ArrayList<DataVehicleMake> makesList = new ArrayList<>();

        public ArrayList<DataVehicleMake> getMakesList() {
            // Falls back to a fresh empty list when the reply set the field to null; that fallback
            // is not stored, so changes to it are lost.
            return makesList == null ? new ArrayList<DataVehicleMake>() : makesList;
        }
    }


}

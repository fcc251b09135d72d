/*
 * Describes the call that lists vehicle models for one make. Request.build stores the chosen make
 * name, and getQueryParams sends it under make_name next to a fixed function parameter; the
 * response holds the parsed models list.
 */
package com.melrerix.data.network.model;

import com.google.gson.annotations.SerializedName;
import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RestApiVehicleModels {

    private RestApiVehicleModels() {

    }

    /**
     * Request
     */
    public static class Request {

        private static final String PARAM_FUNCTION = "function";
        private static final String PARAM_FUNCTION_VALUE = "getVehicleModelsByMakeName";
        private static final String PARAM_MAKE_NAME = "make_name";

        private String vehicleMake; //selected vehicle make

        public Request() {

        }

        /**
         * Must run before getQueryParams, or make_name goes into the map with a null value.
         */
        public void build(String vehicleMake) {
            this.vehicleMake = vehicleMake;
        }

        public Map<String, String> getQueryParams() {
            Map<String, String> params = new HashMap<>();
            params.put(PARAM_FUNCTION, PARAM_FUNCTION_VALUE);
            // The make name is passed through as given, with no trimming and no empty check.
            params.put(PARAM_MAKE_NAME, vehicleMake);
            return params;
        }
    }


    /**
     * Response
     */
    public static class Response {
        @SerializedName("models")
        ArrayList<DataVehicleModel> modelsList = new ArrayList<>();

        public ArrayList<DataVehicleModel> getModelsList() {
            // Falls back to a fresh empty list when the reply set the field to null; the fallback
            // is not stored, so changes to it do not persist.
            return modelsList == null ? new ArrayList<DataVehicleModel>() : modelsList;
        }
    }


}

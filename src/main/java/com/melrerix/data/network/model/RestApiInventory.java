/*
 * Describes the paged inventory list request and the item returned for each vehicle. Request keeps
 * the dealer, the page and the search term from build and turns them into a query parameter map.
 * InventoryItem is filled by Gson from capitalised JSON keys.
 */
package com.melrerix.data.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Request to API for inventory
 */

public class RestApiInventory {

    private RestApiInventory() {
    }

    /**
     * Inventory list request
     */
    public static class Request {
        /**
         * The parameter names are the exact keys the server expects, mixed case included.
         */
        private static final String PARAM_DEALER_ID = "dealer_id";
        private static final String PARAM_PAGE_INDEX = "pageIndexStr";
        private static final String PARAM_PAGE_SIZE = "pageSizeStr";
        private static final String PARAM_SEARCH_CONDITION = "searchTerm";

        private int dealerId;
        private int pageIndex;
        private int pageItemsSize;
        private String searchCondition;

        /**
         * Only stores the values; they are read when getQueryParams runs.
         */
        public void build(int dealerId, int pageIndex, int pageItemsSize, String searchCondition) {
            this.dealerId = dealerId;
            this.pageIndex = pageIndex;
            this.pageItemsSize = pageItemsSize;
            this.searchCondition = searchCondition;
        }

        /**
         * Builds a new map on each call; HashMap gives no fixed key order. The search term is
         * added only when non-empty, so for dealer 12, page 0, size 20 and search "" the map holds
         * dealer_id=12, pageIndexStr=0 and pageSizeStr=20 with no searchTerm.
         */
        public Map<String, String> getQueryParams() {
            Map<String, String> params = new HashMap<>();

            params.put(PARAM_DEALER_ID, String.valueOf(this.dealerId));
            params.put(PARAM_PAGE_INDEX, String.valueOf(this.pageIndex));
            params.put(PARAM_PAGE_SIZE, String.valueOf(this.pageItemsSize));
            if (!TextUtils.isEmpty(this.searchCondition))
                params.put(PARAM_SEARCH_CONDITION, this.searchCondition);

            return params;
        }
    }


    public static class Response {

        /**
         * Year arrives as a string, so callers must parse it if they need a number; any getter
         * returns null when its key is missing.
         */
        public static class InventoryItem {

            @SerializedName("StockNumber")
            private String stock;

            @SerializedName("Year")
            private String year;

            @SerializedName("Make")
            private String make;

            @SerializedName("Model")
            private String model;

            @SerializedName("VideoFilename")
            private String videoFileNameUrl;

            @SerializedName("PhotoThumbnail")
            private String photoThumbnailUrl;

            public String getStock() {
                return stock;
            }

            public String getYear() {
                return year;
            }

            public String getMake() {
                return make;
            }

            public String getModel() {
                return model;
            }

            public String getVideoFileNameUrl() {
                return videoFileNameUrl;
            }

            public String getPhotoThumbnailUrl() {
                return photoThumbnailUrl;
            }
        } //end-class InventoryItem


    } //end-class Response
}

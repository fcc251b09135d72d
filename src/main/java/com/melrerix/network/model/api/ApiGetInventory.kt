/*
 * Builds the paged, filtered form request for the inventory list and reads the reply's status and
 * vehicles. Request.body turns an InventoryFilterRemote into form fields and adds the optional
 * fields only when they are set. Response.isSuccess tells the caller whether inventoryList should
 * be used.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName
import com.melrerix.network.model.InventoryFilterRemote
import com.melrerix.network.model.InventoryVehicleRemote

import okhttp3.MultipartBody

/**
 * Models to work with get Inventory API
 */
sealed class ApiGetInventory : ApiBaseModel() {

    data class Request(val filter: InventoryFilterRemote) {
        val body: MultipartBody
            get() {
                val partBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                partBuilder.addFormDataPart("user_id", filter.userId.toString())
                // A dealer id of zero or below is left out, so the server gets no dealer filter.
                if (filter.dealerId > 0)
                    partBuilder.addFormDataPart("dealer_id", filter.dealerId.toString())

                partBuilder.addFormDataPart("page", filter.pagePosition.toString())
                // The page size is fixed by PAGE_ITEMS_COUNT, so each call asks for 20 items at
                // filter.pagePosition.
                partBuilder.addFormDataPart("per_page", PAGE_ITEMS_COUNT.toString())

                // Null and empty strings both skip the field, and stock_number below follows the
                // same rule.
                if (!filter.searchQuery.isNullOrEmpty())
                    partBuilder.addFormDataPart("searchTerm", filter.searchQuery)

                if (!filter.stockNumber.isNullOrEmpty())
                    partBuilder.addFormDataPart("stock_number", filter.stockNumber)

                return partBuilder.build()
            }
    }

    data class Response(
        @SerializedName("status")
        val status: String? = "",
        @SerializedName("message")
        val message: String? = "",
        @SerializedName("inventory")
        val inventoryList: List<InventoryVehicleRemote>?
    ) {
        fun isSuccess(): Boolean = status == "success"
    }

    class ErrResponse : ApiBaseModel.ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

    companion object {
        const val PAGE_ITEMS_COUNT = 20
    }
}

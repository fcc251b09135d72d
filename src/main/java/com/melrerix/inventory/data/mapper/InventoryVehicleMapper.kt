/*
 * Converts inventory vehicles between the network, data and domain models and wraps domain
 * vehicles as recycler items. The list converters check each element's runtime type and fail on
 * anything unexpected. The single-item mappers copy fields, and the network mapper also parses the
 * year and URLs.
 */
package com.melrerix.inventory.data.mapper

import android.net.Uri

import com.melrerix.inventory.BR
import com.melrerix.inventory.R
import com.melrerix.inventory.data.model.InventoryVehicleData
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.network.model.InventoryVehicleRemote
import com.melrerix.videosuite.ui.recyclerview.RecyclerItem

fun List<InventoryVehicle>.toRecyclerView(): List<RecyclerItem> =
    mutableListOf<RecyclerItem>().apply {
        // Order is kept, with one recycler item per vehicle.
        this@toRecyclerView.forEach { add(it.toRecyclerItem()) }
    }


/**
 * A null list yields an empty list.
 */
fun List<RecyclerItem>?.recyclerToList(): List<Any> = this?.let { list ->
    mutableListOf<Any>().apply {
        // An item whose data is not an InventoryVehicle becomes an empty list in that slot rather
        // than being dropped, so the output size matches the input.
        list.forEach { add((it.data as? InventoryVehicle) ?: emptyList<Any>()) }
    }
} ?: emptyList<Any>()

fun List<Any>.toData(): List<Any> =
    mutableListOf<Any>().apply {
        this@toData.forEach { item ->
            when (item) {
                is InventoryVehicleRemote -> this.add(item.toData())
                else -> throw Throwable("Type ${this@toData} is not defined in InventoryVehicleMapper.toData() function")
            }
        }
    }

/**
 * Accepts only InventoryVehicleData elements; any other element throws, as in toData above.
 */
fun List<Any>.toDomain(): List<Any> =
    mutableListOf<Any>().apply {
        this@toDomain.forEach { item ->

            when (item) {
                is InventoryVehicleData -> this.add(item.toDomain())
                else -> throw Throwable("Type ${this@toDomain} is not defined in InventoryVehicleMapper.toDomain() function")
            }
        }
    }

fun InventoryVehicle.toData(): InventoryVehicleData =
    InventoryVehicleData(
        dealerId = dealerId,
        stockNumber = stockNumber,
        vin = vin,
        year = year,
        make = make,
        model = model,
        trim = trim,
        videoFileRemoteUri = videoFileRemoteUri,
        vdpPageRemoteUri = vdpPageRemoteUri,
        thumbnailRemoteUri = thumbnailRemoteUri
    )


/**
 * Year falls back to 0 when it is missing or not numeric: "2019" gives 2019 and "n/a" gives 0.
 * Null or empty URL strings become null Uris rather than being parsed.
 */
fun InventoryVehicleRemote.toData(): InventoryVehicleData =
    InventoryVehicleData(
        dealerId = dealerId,
        stockNumber = stockNumber,
        vin = vin,
        year = year?.toIntOrNull() ?: 0,
        make = make,
        model = model,
        trim = trim,
        videoFileRemoteUri = videoFileRemoteUrl.takeIf { !it.isNullOrEmpty() }
            ?.let { Uri.parse(it) },
        vdpPageRemoteUri = vdpPageRemoteUrl.takeIf { !it.isNullOrEmpty() }
            ?.let { Uri.parse(it) },
        thumbnailRemoteUri = thumbnailRemoteUrl.takeIf { !it.isNullOrEmpty() }
            ?.let { Uri.parse(it) })

fun InventoryVehicleData.toDomain(): InventoryVehicle =
    InventoryVehicle(
        dealerId = dealerId,
        stockNumber = stockNumber,
        vin = vin,
        year = year,
        make = make,
        model = model,
        trim = trim,
        videoFileRemoteUri = videoFileRemoteUri,
        vdpPageRemoteUri = vdpPageRemoteUri,
        thumbnailRemoteUri = thumbnailRemoteUri
    )

// Data binding variable ids for the item and its click handler
fun InventoryVehicle.toRecyclerItem() = RecyclerItem(
    data = this,
    layoutId = R.layout.item_inventory,
    variableId = BR.item,
    handlerVariableId = BR.handler
)

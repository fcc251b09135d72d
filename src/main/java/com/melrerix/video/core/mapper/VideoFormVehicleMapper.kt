/*
 * Maps the vehicle details of a video form between the data model and the domain, network and
 * database models. The network and database models carry no form uuid, so reading from the
 * database needs it passed in.
 */
package com.melrerix.video.core.mapper

import com.melrerix.data.database.model.DBVehicle
import com.melrerix.network.model.VehicleRemote
import com.melrerix.video.core.data.model.VideoFormVehicleData
import com.melrerix.video.core.domain.model.VideoFormVehicle

fun VideoFormVehicleData.toDomain() = VideoFormVehicle(
    videoFormUuid = videoFormUuid,
    stockNumber = stockNumber,
    make = make,
    model = model,
    year = year,
    vin = vin,
    trim = trim
)

fun VideoFormVehicleData.toRemote() = VehicleRemote(
    stockNumber = stockNumber,
    vin = vin,
    year = year,
    make = make,
    model = model,
    trim = trim
)

fun VideoFormVehicleData.toLocal() = DBVehicle(
    year ?: 0,
    make,
    model,
    "",
    stockNumber,
    vin,
    ""
).apply {
    // trim is set after construction because the constructor call takes no trim; this@toLocal
    // selects the data object's trim, since a bare trim inside apply would name the new
    // DBVehicle's own property.
    trim = this@toLocal.trim
}

fun VideoFormVehicle.toData() = VideoFormVehicleData(
    videoFormUuid = videoFormUuid,
    stockNumber = stockNumber,
    make = make,
    model = model,
    year = year,
    vin = vin,
    trim = trim
)

fun DBVehicle.toData(videoFormUuid: String) = VideoFormVehicleData(
    videoFormUuid = videoFormUuid,
    stockNumber = stockNumber,
    make = make,
    model = model,
    year = year,
    vin = vin,
    trim = trim
)

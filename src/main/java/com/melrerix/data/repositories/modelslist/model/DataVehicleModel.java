package com.melrerix.data.repositories.modelslist.model;

import com.google.gson.annotations.SerializedName;

/**
 * One vehicle model, an element of "models" in the ws_vehicles.php answer.
 */
public class DataVehicleModel {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}

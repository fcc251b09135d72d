package com.melrerix.data.repositories.makeslist.model;

import com.google.gson.annotations.SerializedName;

/**
 * One vehicle make, an element of "vehicle_makes" in the ws_vehicles.php answer.
 */
public class DataVehicleMake {

    @SerializedName("name")
    private String name;

    public DataVehicleMake() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

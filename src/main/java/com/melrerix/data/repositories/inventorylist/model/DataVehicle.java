/*
 * Plain holder for a vehicle's numeric year, make, model and a local video URL; make and model
 * never come back as null.
 */
package com.melrerix.data.repositories.inventorylist.model;

import android.os.Parcel;

public class DataVehicle {

    private int year;
    private String make;
    private String model;
    private String localVideoUrl;

    public DataVehicle(int year, String make, String model, String localVideoUrl) {
        this.year = year;
        this.make = make;
        this.model = model;
        this.localVideoUrl = localVideoUrl;
    }

    /**
     * Reads an int and then three strings; a Parcel written in any other order would fill the
     * fields wrongly.
     */
    public DataVehicle(Parcel parcel) {
        year = parcel.readInt();
        make = parcel.readString();
        model = parcel.readString();
        localVideoUrl = parcel.readString();
    }

    public int getYear() {
        return year;
    }

    public String getMake() {
        return make != null ? make : "";
    }

    public String getModel() {
        return model != null ? model : "";
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }
}

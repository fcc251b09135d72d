/*
 * Describes a vehicle by year, make, model, local video path, stock number, VIN and condition, and
 * carries it between Android components as a Parcelable. The main constructor sets five fields,
 * and setters can change any field except the stock number afterwards.
 */
package com.melrerix.interactor.videoform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Vehicle implements Parcelable {
    private int year;
    private String make;
    private String model;
    private String videoLocalUrl;
    private String stockNumber;
    private String vin;
    private String condition;

    /**
     * vin and condition are left null here; getVin and getCondition still return an empty string
     * until their setters run.
     */
    public Vehicle(int year, String make, String model, String videoLocalUrl, String stockNumber) {
        this.year = year;
        this.make = make;
        this.model = model;
        this.videoLocalUrl = videoLocalUrl;
        this.stockNumber = stockNumber;
    }

    /**
     * Must read in the same order writeToParcel writes: year, make, model, video path, stock
     * number, vin, condition.
     */
    public Vehicle(Parcel in) {
        this.year = in.readInt();
        this.make = in.readString();
        this.model = in.readString();
        this.videoLocalUrl = in.readString();
        this.stockNumber = in.readString();
        this.vin = in.readString();
        this.condition = in.readString();
    }

    public int getYear() {
        return year;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getVideoLocalUrl() {
        return videoLocalUrl;
    }

    /**
     * stockNumber has no setter, so it is fixed after construction.
     */
    public String getStockNumber() {
        return stockNumber;
    }

    public String getVin() {
        return vin == null ? "" : vin;
    }

    public String getCondition() {
        return condition == null ? "" : condition;
    }

    public void setYear(int pYear) {
        year = pYear;
    }

    public void setMake(String pMake) {
        make = pMake;
    }

    public void setModel(String pModel) {
        model = pModel;
    }

    public void setVideoLocalUrl(String pVideoLocalUrl) {
        videoLocalUrl = pVideoLocalUrl;
    }

    public void setVin(String pVin) {
        vin = pVin;
    }

    public void setCondition(String pCondition) {
        condition = pCondition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.year);
        parcel.writeString(this.make);
        parcel.writeString(this.model);
        parcel.writeString(this.videoLocalUrl);
        parcel.writeString(this.stockNumber);
        parcel.writeString(this.vin);
        parcel.writeString(this.condition);
    }


    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {

        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }

    };
}

/*
 * Holds the vehicle form's year, make, model, local video path, stock number, VIN, condition and
 * trim, and moves them between Android components as a Parcelable. Parcelling writes all eight
 * fields and the Parcel constructor reads them back, so a round trip keeps null strings null. Most
 * text getters turn null into an empty string, while the video path and trim getters return stored
 * values unchanged.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

//This object is helper for Vehicle form
public class DBVehicle implements Parcelable {
    private int year;
    private String make;
    private String model;
    private String localVideoUrl;
    private String stockNumber;//[optional]
    private String vin;//[optional]
    private String condition;
    /**
     * The field constructor leaves trim null, so it only gets a value through setTrim or when read
     * from a parcel.
     */
    private String trim;

    public DBVehicle(int year, String make, String model, String localVideoUrl, String stockNumber, String vin, String condition) {
        this.year = year;
        this.make = make;
        this.model = model;
        this.localVideoUrl = localVideoUrl;
        this.stockNumber = stockNumber;
        this.vin = vin;
        this.condition = condition;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on only one
     * side would give every later string the wrong value.
     */
    public DBVehicle(Parcel src) {
        year = src.readInt();
        make = src.readString();
        model = src.readString();
        localVideoUrl = src.readString();
        stockNumber = src.readString();
        vin = src.readString();
        condition = src.readString();
        trim = src.readString();
    }

    public int getYear() {
        return year;
    }

    public String getMake() {
        // A null make comes back as "", so callers can display or compare it without a null check.
        return make != null ? make : "";
    }

    public String getModel() {
        return model != null ? model : "";
    }

    public String getLocalVideoUrl() {
        // Unlike make, model, VIN, condition and stock number, this getter can return null.
        return localVideoUrl;
    }

    public String getVin() {
        return vin != null ? vin : "";
    }

    public String getCondition() {
        return condition != null ? condition : "";
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    /**
     * There is no setter, so the stock number is fixed by the field constructor or the parcel.
     */
    public String getStockNumber() {
        return stockNumber != null ? stockNumber : "";
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    //implement Parcelable
    public static final Creator<DBVehicle> CREATOR = new Creator<DBVehicle>() {
        @Override
        public DBVehicle createFromParcel(Parcel in) {
            return new DBVehicle(in);
        }

        @Override
        public DBVehicle[] newArray(int size) {
            return new DBVehicle[size];
        }
    }; //-end CREATOR-----------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Year first, then the seven strings in the order the Parcel constructor expects.
        parcel.writeInt(year);
        parcel.writeString(make);
        parcel.writeString(model);
        parcel.writeString(localVideoUrl);
        parcel.writeString(stockNumber);
        parcel.writeString(vin);
        parcel.writeString(condition);
        parcel.writeString(trim);
    }
}

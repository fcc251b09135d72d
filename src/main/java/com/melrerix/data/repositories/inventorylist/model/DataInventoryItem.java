/*
 * A parcelable record for one inventory vehicle: stock, year, make, model, a video URL and local
 * and remote thumbnail URLs, all stored as strings. The Creator rebuilds an instance from a Parcel
 * through the Parcel constructor. That constructor must read the seven fields in exactly the order
 * writeToParcel writes them.
 */
package com.melrerix.data.repositories.inventorylist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataInventoryItem implements Parcelable {

    /**
     * Needed by the Parcelable contract so Android can recreate items from a Parcel and allocate
     * typed arrays.
     */
    public static final Creator<DataInventoryItem> CREATOR = new Creator<DataInventoryItem>() {

        @Override
        public DataInventoryItem createFromParcel(Parcel parcel) {
            return new DataInventoryItem(parcel);
        }

        @Override
        public DataInventoryItem[] newArray(int i) {
            return new DataInventoryItem[i];
        }

    };

    private String stock;
    private String year;
    private String make;
    private String model;
    private String videoFileNameUrl;
    private String thumbnailLocalUrl;
    private String thumbnailRemoteUrl;

    /**
     * The local thumbnail URL is not a parameter, so it stays null until setThumbnailLocalUrl is
     * called.
     */
    public DataInventoryItem(String stock, String year, String make, String model, String videoFileNameUrl, String thumbnailRemoteUrl) {
        this.stock = stock;
        this.year = year;
        this.make = make;
        this.model = model;
        this.videoFileNameUrl = videoFileNameUrl;
        this.thumbnailRemoteUrl = thumbnailRemoteUrl;
    }

    /**
     * Reads seven strings in the same order writeToParcel writes them; reordering either side
     * shifts every later field into the wrong one.
     */
    public DataInventoryItem(Parcel parcel) {
        stock = parcel.readString();
        year = parcel.readString();
        make = parcel.readString();
        model = parcel.readString();
        videoFileNameUrl = parcel.readString();
        thumbnailLocalUrl = parcel.readString();
        thumbnailRemoteUrl = parcel.readString();
    }

    /**
     * The first five getters return an empty string in place of null, so display code can use them
     * directly.
     */
    public String getStock() {
        return stock != null ? stock : "";
    }

    public String getYear() {
        return year != null ? year : "";
    }

    public String getMake() {
        return make != null ? make : "";
    }

    public String getModel() {
        return model != null ? model : "";
    }

    public String getVideoFileNameUrl() {
        return videoFileNameUrl != null ? videoFileNameUrl : "";
    }

    /**
     * Unlike the other getters, both thumbnail getters can return null.
     */
    public String getThumbnailLocalUrl() {
        return thumbnailLocalUrl;
    }

    public String getThumbnailRemoteUrl() {
        return thumbnailRemoteUrl;
    }

    public void setThumbnailLocalUrl(String thumbnailLocalUrl) {
        this.thumbnailLocalUrl = thumbnailLocalUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(stock);
        parcel.writeString(year);
        parcel.writeString(make);
        parcel.writeString(model);
        parcel.writeString(videoFileNameUrl);
        parcel.writeString(thumbnailLocalUrl);
        parcel.writeString(thumbnailRemoteUrl);
    }
}

/*
 * Stores property listing details. Price, beds and baths arrive as strings and are kept as
 * numbers, with 0 meaning "not set", which their getters render as "". Most text getters return ""
 * in place of null, getSeoCities being the exception. The class is Parcelable with ten fields
 * written and read in a fixed order.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBPropertyInfo implements Parcelable {

    public static final Creator<DBPropertyInfo> CREATOR = new Creator<DBPropertyInfo>() {
        @Override
        public DBPropertyInfo createFromParcel(Parcel in) {
            return new DBPropertyInfo(in);
        }

        @Override
        public DBPropertyInfo[] newArray(int size) {
            return new DBPropertyInfo[size];
        }
    };

    /**
     * A zero in price, beds or baths stands for "no value", so a real zero cannot be told apart
     * from a missing one.
     */
    private double price;
    private int beds;
    private int baths;
    private String approx;
    private String lotSize;
    private int yearBuilt;
    private String type;
    private String mls;
    private String description;
    private String seoCities;


    public DBPropertyInfo(String price, String beds, String baths, String approx, String lotSize, int yearBuilt, String type, String mls, String description) {
        // Prefixing "0" lets an empty string parse as 0. For example, "" becomes "0" → 0 and
        // "250000" becomes "0250000" → 250000.0. Input such as "-1" or "3.5" for beds becomes
        // "0-1" or "03.5", which Integer.valueOf rejects with NumberFormatException. seoCities is
        // not set here and stays null until setSeoCities is called.
        this.price = (price != null) ? Double.valueOf("0" + price) : 0;
        this.beds = (beds != null) ? Integer.valueOf("0" + beds) : 0;
        this.baths = (baths != null) ? Integer.valueOf("0" + baths) : 0;
        this.approx = approx;
        this.lotSize = lotSize;
        this.yearBuilt = yearBuilt;
        this.type = type;
        this.mls = mls;
        this.description = description;
    }

    public String getPrice() {
        // String.valueOf on a double keeps the decimal part, so a price of 250000 reads
        // "250000.0".
        return (price > 0) ? String.valueOf(price) : "";
    }

    public String getBeds() {
        return (beds > 0) ? String.valueOf(beds) : "";
    }

    public String getBaths() {
        return (baths > 0) ? String.valueOf(baths) : "";
    }

    public String getApprox() {
        return (approx == null) ? "" : approx;
    }

    public String getLotSize() {
        return (lotSize == null) ? "" : lotSize;
    }

    public int getYearBuilt() {
        return yearBuilt;
    }

    public String getType() {
        return (type == null) ? "" : type;
    }

    public String getMls() {
        return (mls == null) ? "" : mls;
    }

    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public String getSeoCities() {
        // Unlike the other text getters, this one can return null.
        return seoCities;
    }

    /**
     * Unlike the string constructor, this one sets every text field, seoCities included, to "".
     */
    public DBPropertyInfo() {
        price = 0;
        beds = 0;
        baths = 0;
        approx = "";
        lotSize = "";
        yearBuilt = 0;
        type = "";
        mls = "";
        description = "";
        seoCities = "";
    }

    /**
     * Uses the same "0"-prefix parsing as the constructor, so null and "" both store 0.
     */
    public void setPrice(String price) {
        this.price = (price != null) ? Double.valueOf("0" + price) : 0;
    }

    public void setBeds(String beds) {
        this.beds = (beds != null) ? Integer.valueOf("0" + beds) : 0;
    }

    public void setBaths(String baths) {
        this.baths = (baths != null) ? Integer.valueOf("0" + baths) : 0;
    }

    public void setApprox(String approx) {
        this.approx = approx;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public void setYearBuilt(int yearBuilt) {
        this.yearBuilt = yearBuilt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMls(String mls) {
        this.mls = mls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSeoCities(String seoCities) {
        this.seoCities = seoCities;
    }

    /**
     * Field order must match writeToParcel exactly: double, int, int, then strings around the
     * yearBuilt int.
     */
    public DBPropertyInfo(Parcel in) {
        price = in.readDouble();
        beds = in.readInt();
        baths = in.readInt();
        approx = in.readString();
        lotSize = in.readString();
        yearBuilt = in.readInt();
        type = in.readString();
        mls = in.readString();
        description = in.readString();
        seoCities = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(price);
        parcel.writeInt(beds);
        parcel.writeInt(baths);
        parcel.writeString(approx);
        parcel.writeString(lotSize);
        parcel.writeInt(yearBuilt);
        parcel.writeString(type);
        parcel.writeString(mls);
        parcel.writeString(description);
        parcel.writeString(seoCities);
    }
}

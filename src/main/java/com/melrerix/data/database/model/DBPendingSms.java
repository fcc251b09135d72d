/*
 * Pairs a video form id string with a dealer id so the pair can be passed as a Parcelable. The
 * values are set once in the constructor and only read afterwards. writeToParcel writes the string
 * then the int, and the private Parcel constructor reads them back in that same order.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBPendingSms implements Parcelable {
    private String videoFormId;
    private int dealerId;


    public DBPendingSms(String videoFormId, int dealerId) {
        this.videoFormId = videoFormId;
        this.dealerId = dealerId;
    }

    /**
     * Reads in the same order writeToParcel writes, string then int.
     */
    private DBPendingSms(Parcel in) {
        videoFormId = in.readString();
        dealerId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoFormId);
        dest.writeInt(dealerId);
    }

    public static final Creator<DBPendingSms> CREATOR = new Creator<DBPendingSms>() {
        @Override
        public DBPendingSms createFromParcel(Parcel in) {
            return new DBPendingSms(in);
        }

        @Override
        public DBPendingSms[] newArray(int size) {
            return new DBPendingSms[size];
        }
    };

    public String getVideoFormId() {
        return videoFormId;
    }

    public int getDealerId() {
        return dealerId;
    }
}

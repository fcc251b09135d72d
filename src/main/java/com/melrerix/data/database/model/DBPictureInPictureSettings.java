/*
 * Holds one dealer's picture-in-picture setting: an on/off flag and an integer position, both
 * fixed at construction. It is Parcelable, with the boolean carried as a single byte between the
 * two ints.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBPictureInPictureSettings implements Parcelable {

    private int dealerId;
    private boolean isTurnedOn;
    private int pipPosition;

    public DBPictureInPictureSettings(int dealerId, boolean isTurnedOn, int pipPosition) {
        this.dealerId = dealerId;
        this.isTurnedOn = isTurnedOn;
        this.pipPosition = pipPosition;
    }

    private DBPictureInPictureSettings(Parcel in) {
        dealerId = in.readInt();
        // Only a byte of 1 reads as true. This matches writeToParcel, which writes 1 or 0.
        isTurnedOn = in.readByte() == 1;
        pipPosition = in.readInt();
    }

    public static final Creator<DBPictureInPictureSettings> CREATOR = new Creator<DBPictureInPictureSettings>() {
        @Override
        public DBPictureInPictureSettings createFromParcel(Parcel in) {
            return new DBPictureInPictureSettings(in);
        }

        @Override
        public DBPictureInPictureSettings[] newArray(int size) {
            return new DBPictureInPictureSettings[size];
        }
    };

    public int getDealerId() {
        return dealerId;
    }

    public boolean isTurnedOn() {
        return isTurnedOn;
    }

    public int getPipPosition() {
        return pipPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dealerId);
        // A Parcel has no plain boolean write here, so the flag goes out as byte 1 or 0 in the
        // same slot the constructor reads.
        dest.writeByte((byte) (isTurnedOn ? 1 : 0));
        dest.writeInt(pipPosition);
    }
}

/*
 * Holds the on/off flag and the position for picture-in-picture, and implements Parcelable so an
 * instance can be put into a Bundle or Intent.
 */
package com.melrerix.interactor.pictureinpicture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureInPictureSettings implements Parcelable {
    private boolean isTurnedOn;
    private int pipPosition;

    public PictureInPictureSettings(boolean isTurnedOn, int pipPosition) {
        this.isTurnedOn = isTurnedOn;
        this.pipPosition = pipPosition;
    }

    private PictureInPictureSettings(Parcel in) {
        // The flag is stored as one byte, and only the value 1 reads back as true. The fields must
        // be read in the same order that writeToParcel writes them.
        isTurnedOn = in.readByte() == 1;
        pipPosition = in.readInt();
    }

    public boolean isTurnedOn() {
        return isTurnedOn;
    }

    public int getPipPosition() {
        return pipPosition;
    }

    public void setTurnedOn(boolean turnedOn) {
        isTurnedOn = turnedOn;
    }

    public void setPipPosition(int pipPosition) {
        this.pipPosition = pipPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: settings that are on at position 2 write byte 1 and then int 2, and the Parcel
        // constructor reads them back in that order.
        dest.writeByte((byte) (isTurnedOn ? 1 : 0));
        dest.writeInt(pipPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureInPictureSettings> CREATOR = new Creator<PictureInPictureSettings>() {
        @Override
        public PictureInPictureSettings createFromParcel(Parcel in) {
            return new PictureInPictureSettings(in);
        }

        @Override
        public PictureInPictureSettings[] newArray(int size) {
            return new PictureInPictureSettings[size];
        }
    };
}

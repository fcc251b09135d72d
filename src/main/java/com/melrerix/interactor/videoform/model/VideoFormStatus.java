/*
 * Carries a video form status id, name and color between screens as a Parcelable. The values are
 * set only by constructors, and CREATOR with the private Parcel constructor restores them.
 */
package com.melrerix.interactor.videoform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of a video form as the screens show it; the UI twin of DBVideoFormStatus.
 */
public class VideoFormStatus implements Parcelable {

    public static final Creator<VideoFormStatus> CREATOR = new Creator<VideoFormStatus>() {
        @Override
        public VideoFormStatus createFromParcel(Parcel in) {
            return new VideoFormStatus(in);
        }

        @Override
        public VideoFormStatus[] newArray(int size) {
            return new VideoFormStatus[size];
        }
    };

    private int id;
    private String name;
    private String color;

    public VideoFormStatus(int id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    private VideoFormStatus(Parcel in) {
        // Order must match writeToParcel: the int id first, then name and color. A mismatch reads
        // the wrong data into each field.
        id = in.readInt();
        name = in.readString();
        color = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(color);
    }
}

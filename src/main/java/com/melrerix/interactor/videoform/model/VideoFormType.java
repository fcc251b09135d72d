/*
 * Carries a video form type id and name between screens as a Parcelable. Both are set only by
 * constructors, and CREATOR rebuilds them through the private Parcel constructor.
 */
package com.melrerix.interactor.videoform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type of a video form as the screens show it; the UI twin of DBVideoFormType.
 */
public class VideoFormType implements Parcelable {

    public static final Creator<VideoFormType> CREATOR = new Creator<VideoFormType>() {
        @Override
        public VideoFormType createFromParcel(Parcel in) {
            return new VideoFormType(in);
        }

        @Override
        public VideoFormType[] newArray(int size) {
            return new VideoFormType[size];
        }
    };

    private int id;
    private String name;

    public VideoFormType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private VideoFormType(Parcel in) {
        // Reads id and then name, the order writeToParcel uses; both sides must change together.
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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
    }
}

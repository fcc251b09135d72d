/*
 * Holds one dealer's background-music choices for a video and carries them between Android
 * components as a Parcelable. The choices are a track index, a music level, whether the original
 * audio is kept and whether the result is silent. The public constructor sets all five fields at
 * once, and nothing changes them afterwards. The private Parcel constructor is reached through
 * CREATOR and reads the fields in the same order writeToParcel writes them, so the two methods
 * must change together.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings for background music of video
 */
public class DBBackgroundMusicSettings implements Parcelable {


    //selected track
    private int musicTrackIndex;
    private int musicLevel;
    //Keep original video audio?
    private boolean isKeepOriginalAudio;
    //is silence?
    private  boolean isSilence;
    //dealer id for these settings
    private int dealerId;

    public DBBackgroundMusicSettings(int dealerId, boolean isSilence, int musicTrackIndex, boolean isKeepOriginalAudio, int musicLevel) {
        this.dealerId = dealerId;
        this.isSilence = isSilence;
        this.musicTrackIndex = musicTrackIndex;
        this.isKeepOriginalAudio = isKeepOriginalAudio;
        this.musicLevel = musicLevel;
    }

    private DBBackgroundMusicSettings(Parcel in) {
        dealerId = in.readInt();
        // A boolean comes back as true only when the stored byte is exactly 1, and any other value
        // gives false.
        isSilence = in.readByte() == 1;
        musicTrackIndex = in.readInt();
        isKeepOriginalAudio = in.readByte() == 1;
        musicLevel = in.readInt();
    }

    public int getDealerId() {
        return dealerId;
    }

    public boolean isSilence() {
        return isSilence;
    }

    public int getMusicTrackIndex() {
        return musicTrackIndex;
    }

    public boolean isKeepOriginalAudio() {
        return isKeepOriginalAudio;
    }

    public int getMusicLevel() {
        return musicLevel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order in the Parcel constructor, and a new field must
        // be added at the same position in both places.
        parcel.writeInt(dealerId);
        parcel.writeByte((byte) (isSilence?1:0));
        parcel.writeInt(musicTrackIndex);
        parcel.writeInt((byte) (isKeepOriginalAudio?1:0));
        parcel.writeInt(musicLevel);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel, and newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<DBBackgroundMusicSettings> CREATOR
            = new Creator<DBBackgroundMusicSettings>() {
        public DBBackgroundMusicSettings createFromParcel(Parcel in) {
            return new DBBackgroundMusicSettings(in);
        }

        public DBBackgroundMusicSettings[] newArray(int size) {
            return new DBBackgroundMusicSettings[size];
        }
    };
}

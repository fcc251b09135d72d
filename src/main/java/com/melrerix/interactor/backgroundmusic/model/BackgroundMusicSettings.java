/*
 * Holds one set of background music choices (silence flag, track index, whether to keep the
 * original audio, music level and a dealer id) so Android can pass it between components as a
 * Parcelable. Callers build it with one of two public constructors and adjust it through setters.
 * The CREATOR rebuilds it from a parcel through the private Parcel constructor.
 */
package com.melrerix.interactor.backgroundmusic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BackgroundMusicSettings implements Parcelable {

    /**
     * Required by the Parcelable contract; the platform calls it to recreate single instances and
     * arrays when unparceling.
     */
    public static final Creator<BackgroundMusicSettings> CREATOR = new Creator<BackgroundMusicSettings>() {
        @Override
        public BackgroundMusicSettings createFromParcel(Parcel in) {
            return new BackgroundMusicSettings(in);
        }

        @Override
        public BackgroundMusicSettings[] newArray(int size) {
            return new BackgroundMusicSettings[size];
        }
    };

    private int dealerId;
    private boolean isSilence;
    private int musicTrackIndex;
    private boolean isKeepOriginalAudio;
    private int musicLevel;

    public BackgroundMusicSettings(boolean isSilence, int musicTrackIndex, boolean isKeepOriginalAudio, int musicLevel) {
        // With no dealer given, dealerId becomes -1, and no setter changes it afterwards, so it
        // stays -1 unless the object is rebuilt from a parcel.
        this.dealerId = -1;
        this.isSilence = isSilence;
        this.musicTrackIndex = musicTrackIndex;
        this.isKeepOriginalAudio = isKeepOriginalAudio;
        this.musicLevel = musicLevel;
    }

    public BackgroundMusicSettings(int dealerId, boolean isSilence, int musicTrackIndex, boolean isKeepOriginalAudio, int musicLevel) {
        this.dealerId = dealerId;
        this.isSilence = isSilence;
        this.musicTrackIndex = musicTrackIndex;
        this.isKeepOriginalAudio = isKeepOriginalAudio;
        this.musicLevel = musicLevel;
    }

    /**
     * Reads dealerId, isSilence, musicTrackIndex, isKeepOriginalAudio and musicLevel in that
     * order, so writeToParcel has to emit them in the same sequence or every later field is read
     * from the wrong position.
     */
    private BackgroundMusicSettings(Parcel in) {
        dealerId = in.readInt();
        // A byte of 1 means true and any other value means false.
        isSilence = (in.readByte() == 1);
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

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    public void setMusicTrackIndex(int musicTrackIndex) {
        this.musicTrackIndex = musicTrackIndex;
    }

    public void setKeepOriginalAudio(boolean keepOriginalAudio) {
        isKeepOriginalAudio = keepOriginalAudio;
    }

    public void setMusicLevel(int musicLevel) {
        this.musicLevel = musicLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(dealerId);
        parcel.writeByte((byte) (isSilence ? 1 : 0));
        parcel.writeInt(musicTrackIndex);
        parcel.writeInt((byte) (isKeepOriginalAudio ? 1 : 0));
        parcel.writeInt(musicLevel);
    }
}

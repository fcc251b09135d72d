/*
 * Carries one recorded voice over for the UI: its database id, its local audio path, and start and
 * stop positions both in video time and in the clip. It implements Parcelable so it can travel in
 * Android Bundles or Intents, writing and reading its six fields in one fixed order.
 */
package com.melrerix.interactor.voicerecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Temp voice over model used for UI
 */
public class TempVoiceOver implements Parcelable {

    private int voiceId; //id from db, -1 if not saved yet
    private String voiceLocalPath;
    /**
     * Stored as given; no unit is set here, and no ordering between start and stop is enforced.
     */
    private int startRecordVideoTimePosition;
    private int stopRecordVideoTimePosition;

    private int startRecordVideoClipPosition;
    private int stopRecordVideoClipPosition;

    /**
     * Used when the record already has a database id, as in the interactors' conversions from
     * DBTempVoiceOver.
     */
    public TempVoiceOver(int voiceId,
                         String voiceLocalPath,
                         int startRecordVideoTimePosition,
                         int stopRecordVideoTimePosition,
                         int startRecordVideoClipPosition,
                         int stopRecordVideoClipPosition) {

        this.voiceId = voiceId;
        this.voiceLocalPath = voiceLocalPath;
        this.startRecordVideoTimePosition = startRecordVideoTimePosition;
        this.stopRecordVideoTimePosition = stopRecordVideoTimePosition;
        this.startRecordVideoClipPosition = startRecordVideoClipPosition;
        this.stopRecordVideoClipPosition = stopRecordVideoClipPosition;
    }

    /**
     * For a new recording: the id falls back to -1.
     */
    public TempVoiceOver(String voiceLocalPath,
                         int startRecordVideoTimePosition,
                         int stopRecordVideoTimePosition,
                         int startRecordVideoClipPosition,
                         int stopRecordVideoClipPosition) {

        this.voiceId = -1;
        this.voiceLocalPath = voiceLocalPath;
        this.startRecordVideoTimePosition = startRecordVideoTimePosition;
        this.stopRecordVideoTimePosition = stopRecordVideoTimePosition;
        this.startRecordVideoClipPosition = startRecordVideoClipPosition;
        this.stopRecordVideoClipPosition = stopRecordVideoClipPosition;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public int getStartRecordVideoTimePosition() {
        return startRecordVideoTimePosition;
    }

    public int getStopRecordVideoTimePosition() {
        return stopRecordVideoTimePosition;
    }

    public int getStartRecordVideoClipPosition() {
        return startRecordVideoClipPosition;
    }

    public int getStopRecordVideoClipPosition() {
        return stopRecordVideoClipPosition;
    }

    //START PARCELABLE REALISATION==========================================================================================================

    private TempVoiceOver(Parcel in) {
        // Must follow writeToParcel's order exactly: an int, a string, then four ints. Reading the
        // clip start before the stop time, for example, would put the stop time into the clip
        // start.
        voiceId = in.readInt();
        voiceLocalPath = in.readString();
        startRecordVideoTimePosition = in.readInt();
        stopRecordVideoTimePosition = in.readInt();
        startRecordVideoClipPosition = in.readInt();
        stopRecordVideoClipPosition = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the format read back by the private Parcel constructor, so a new
        // field must be added at the same place in both.
        parcel.writeInt(voiceId);
        parcel.writeString(voiceLocalPath);
        parcel.writeInt(startRecordVideoTimePosition);
        parcel.writeInt(stopRecordVideoTimePosition);
        parcel.writeInt(startRecordVideoClipPosition);
        parcel.writeInt(stopRecordVideoClipPosition);
    }

    /**
     * Android requires this static CREATOR field to rebuild instances from a Parcel; it delegates
     * to the private constructor.
     */
    public static final Creator<TempVoiceOver> CREATOR
            = new Creator<TempVoiceOver>() {

        @Override
        public TempVoiceOver createFromParcel(Parcel in) {
            return new TempVoiceOver(in);
        }

        @Override
        public TempVoiceOver[] newArray(int size) {
            // Returns an array of nulls, sized for the framework to fill.
            return new TempVoiceOver[size];
        }
    };
}

package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

//This object is helper for voice over
public class DBTempVoiceOver implements Parcelable {
    /**
     * Id in the local database, or -1 when the object came from the constructor for unsaved voice
     * overs.
     */
    private int voiceId;

    //local voice absolute path
    private String voiceLocalPath;
    //url to remote file
    private String voiceRemoteUrl;

    //position in seconds of start record clip on Timeline from resource
    private int startRecordVideoTimePosition;
    //position in seconds of stop record clip on Timeline from resource
    private int stopRecordVideoTimePosition;
    //position in seconds of start record clip of voice file
    private int startRecordVideoClipPosition;
    //position in seconds of stop record clip of voice file
    private int stopRecordVideoClipPosition;


    //create new object, if voice object already exists in database
    public DBTempVoiceOver(int voiceId, String voiceLocalPath, int startRecordVideoTimePosition, int stopRecordVideoTimePosition, int startRecordVideoClipPosition, int stopRecordVideoClipPosition) {
        // voiceRemoteUrl is not a parameter; it stays null until setVoiceRemoteUrl is called or it
        // is read from a Parcel.
        this.voiceId = voiceId;
        this.voiceLocalPath = voiceLocalPath;
        this.startRecordVideoTimePosition = startRecordVideoTimePosition;
        this.stopRecordVideoTimePosition = stopRecordVideoTimePosition;
        this.startRecordVideoClipPosition = startRecordVideoClipPosition;
        this.stopRecordVideoClipPosition = stopRecordVideoClipPosition;
    }

    //create new object, if voice object does not exist in database
    public DBTempVoiceOver(String voiceLocalPath, int startRecordVideoTimePosition, int stopRecordVideoTimePosition, int startRecordVideoClipPosition, int stopRecordVideoClipPosition) {
        // -1 marks a voice over that has not been saved to the database.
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


    /**
     * Timeline positions and clip positions are stored independently. Nothing here checks that
     * stop is at least start, or that both spans have the same length.
     */
    public int getStartRecordVideoTimePosition() {
        return startRecordVideoTimePosition;
    }

    public int getStopRecordVideoTimePosition() {
        return stopRecordVideoTimePosition;
    }

    /**
     * This is a position in seconds inside the voice file, not on the main video timeline.
     */
    public int getStartRecordVideoClipPosition() {
        return startRecordVideoClipPosition;
    }

    public int getStopRecordVideoClipPosition() {
        return stopRecordVideoClipPosition;
    }

    public String getVoiceRemoteUrl() {
        return voiceRemoteUrl;
    }

    public void setVoiceRemoteUrl(String voiceRemoteUrl) {
        this.voiceRemoteUrl = voiceRemoteUrl;
    }

    //implement Parcelable
    public static final Creator<DBTempVoiceOver> CREATOR = new Creator<DBTempVoiceOver>() {
        @Override
        public DBTempVoiceOver createFromParcel(Parcel in) {
            return new DBTempVoiceOver(in);
        }

        @Override
        public DBTempVoiceOver[] newArray(int size) {
            return new DBTempVoiceOver[size];
        }
    }; //-end CREATOR-----------------------------

    /**
     * The read order must match writeToParcel: id, local path, remote URL, then timeline
     * start/stop and clip start/stop.
     */
    private DBTempVoiceOver(Parcel in) {
        voiceId = in.readInt();
        voiceLocalPath = in.readString();
        voiceRemoteUrl = in.readString();
        startRecordVideoTimePosition = in.readInt();
        stopRecordVideoTimePosition = in.readInt();
        startRecordVideoClipPosition = in.readInt();
        stopRecordVideoClipPosition = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(voiceId);
        parcel.writeString(voiceLocalPath);
        parcel.writeString(voiceRemoteUrl);
        parcel.writeInt(startRecordVideoTimePosition);
        parcel.writeInt(stopRecordVideoTimePosition);
        parcel.writeInt(startRecordVideoClipPosition);
        parcel.writeInt(stopRecordVideoClipPosition);
    }
}

package com.melrerix.data.database.model;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

//This object is helper for PIP videos
public class DBTempPipVideo implements Parcelable {
    /**
     * Id in the local database, or -1 when the object came from the constructor for items not yet
     * saved there.
     */
    private int pipVideoId;

    //local video absolute path
    private String videoLocalPath;
    //url to remote file
    private String videoRemoteUrl;

    //position in seconds of start record clip on Timeline from resource
    private int startTimePositionOfMainVideo;
    //position in seconds of stop record clip on Timeline from resource
    private int stopTimePositionOfMainVideo;
    //position in seconds of start record clip of PIP(general) video
    private int startClipPosition;
    //position in seconds of stop record clip of PIP(general) video
    private int stopClipPosition;


    //create new object, if PIP video object already exists in database
    public DBTempPipVideo(int pipVideoId, String videoLocalPath, int startTimePositionOfMainVideo, int stopTimePositionOfMainVideo, int startClipPosition, int stopClipPosition) {
        // videoRemoteUrl is not set by either constructor; it stays null until setVideoRemoteUrl
        // is called or it is read back from a Parcel.
        this.pipVideoId = pipVideoId;
        this.videoLocalPath = videoLocalPath;
        this.startTimePositionOfMainVideo = startTimePositionOfMainVideo;
        this.stopTimePositionOfMainVideo = stopTimePositionOfMainVideo;
        this.startClipPosition = startClipPosition;
        this.stopClipPosition = stopClipPosition;
    }

    //create new object, if PIP video object does not exist in database
    public DBTempPipVideo(String videoLocalPath, int startTimePositionOfMainVideo, int stopTimePositionOfMainVideo, int startClipPosition, int stopClipPosition) {
        // -1 marks an item that has not been saved to the database. The Parcel constructor carries
        // this value over unchanged.
        this.pipVideoId = -1;
        this.videoLocalPath = videoLocalPath;
        this.startTimePositionOfMainVideo = startTimePositionOfMainVideo;
        this.stopTimePositionOfMainVideo = stopTimePositionOfMainVideo;
        this.startClipPosition = startClipPosition;
        this.stopClipPosition = stopClipPosition;
    }

    public int getPipVideoId() {
        return pipVideoId;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    /**
     * Start position in seconds on MAIN video timeline where PIP video (start) declared
     */
    public int getStartTimePositionOfMainVideo() {
        return startTimePositionOfMainVideo;
    }

    /**
     * Stop position in seconds on MAIN video timeline where PIP video (stop) declared
     */
    public int getStopTimePositionOfMainVideo() {
        return stopTimePositionOfMainVideo;
    }

    /**
     * Start record position for PIP video
     */
    public int getStartRecordVideoClipPosition() {
        return startClipPosition;
    }

    /**
     * Stop record position for PIP video
     */
    public int getStopRecordVideoClipPosition() {
        return stopClipPosition;
    }

    public void setVideoLocalPath(String pathTo) {
        videoLocalPath = pathTo;
    }

    public String getVideoRemoteUrl() {
        return videoRemoteUrl;
    }

    public void setVideoRemoteUrl(String remoteUrl) {
        this.videoRemoteUrl = remoteUrl;
    }

    /**
     * Duration in milliseconds
     */
    public long getVideoDuration() {
        try {
            //check video
            if (TextUtils.isEmpty(videoLocalPath)) return 0;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoLocalPath);
                // The duration metadata is a string of milliseconds, so "12500" gives 12500. The
                // timeline positions are in seconds, so that is 12.5 s on their scale. If the key is
                // absent, parseLong(null) throws NumberFormatException, which the RuntimeException
                // branch catches, and the method returns 0.
                return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    Log.e("dvs_error", "DBTempPipVideo.getVideoDuration: release - " + e.getLocalizedMessage(), e);
                }
            }

        } catch (IllegalArgumentException e) {
            Log.e("dvs_error", "DBTempPipVideo.getVideoDuration: IllegalArgumentException - " + e.getLocalizedMessage(), e);
        } catch (RuntimeException e) {
            Log.e("dvs_error", "DBTempPipVideo.getVideoDuration: RuntimeException - " + e.getLocalizedMessage(), e);
        }
        // Every failure ends here, so 0 can mean either no path or unreadable metadata.
        return 0;
    }

    //implement Parcelable
    public static final Creator<DBTempPipVideo> CREATOR = new Creator<DBTempPipVideo>() {
        @Override
        public DBTempPipVideo createFromParcel(Parcel in) {
            return new DBTempPipVideo(in);
        }

        @Override
        public DBTempPipVideo[] newArray(int size) {
            return new DBTempPipVideo[size];
        }
    }; //-end CREATOR-----------------------------

    /**
     * Fields are read in the same order writeToParcel writes them: id, local path, remote URL,
     * then the four positions. Changing one side without the other shifts every later field.
     */
    private DBTempPipVideo(Parcel in) {
        pipVideoId = in.readInt();
        videoLocalPath = in.readString();
        videoRemoteUrl = in.readString();
        startTimePositionOfMainVideo = in.readInt();
        stopTimePositionOfMainVideo = in.readInt();
        startClipPosition = in.readInt();
        stopClipPosition = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because only ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(pipVideoId);
        parcel.writeString(videoLocalPath);
        parcel.writeString(videoRemoteUrl);
        parcel.writeInt(startTimePositionOfMainVideo);
        parcel.writeInt(stopTimePositionOfMainVideo);
        parcel.writeInt(startClipPosition);
        parcel.writeInt(stopClipPosition);
    }
}

package com.melrerix.data.database.model;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

//This object is helper for video
public class DBTempVideo implements Parcelable {
    //video item id in local database,
    // or -1 if item has not been saved to DB
    private int videoId;

    //position in Recorded Video Playlist, starting from 0 (top VIDEO),
    // or -1 if item has not been saved to DB
    private int playlistPosition;

    //local video absolute path
    private String videoLocalPath;

    //SHOULDN'T BE USED !!
    private String thumbnailLocalPath;

    //downloading progress (0 - 100)
    private int downloadProgress;

    //url to remote file
    private String videoRemoteUrl;


    //create new object, if video object already exists in database
    public DBTempVideo(int videoId, String videoLocalPath, String thumbnailLocalPath, int playlistPosition) {
        this.videoId = videoId;
        this.videoLocalPath = videoLocalPath;
        this.thumbnailLocalPath = thumbnailLocalPath;
        this.playlistPosition = playlistPosition;
        // Both constructors start downloadProgress at 0. The Parcel constructor restores whatever
        // value was written.
        this.downloadProgress = 0;
    }

    //create new object, if video object does not exist in database
    public DBTempVideo(String videoLocalPath) {
        this.videoId = -1;
        this.videoLocalPath = videoLocalPath;
        // No thumbnail and playlist position -1 until the item is saved to the database.
        this.thumbnailLocalPath = null;
        this.playlistPosition = -1;
        this.downloadProgress = 0;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoFileName(){
        // Returns "" rather than null when no path is set. For example, "/sdcard/a/clip.mp4" gives
        // "clip.mp4".
        return !TextUtils.isEmpty(videoLocalPath)?new File(videoLocalPath).getName():"";
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    @Deprecated
    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public int getPlaylistPosition() {
        return playlistPosition;
    }

    @Deprecated
    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public void setVideoLocalPath(String pathTo) {
        videoLocalPath = pathTo;
    }

    public void setPlaylistPosition(int position) {
        playlistPosition = position;
    }

    public String getVideoRemoteUrl() {
        return videoRemoteUrl;
    }

    public void setVideoRemoteUrl(String remoteUrl) {
        this.videoRemoteUrl = remoteUrl;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * Duration in milliseconds
     */
    public long getVideoDuration() {
        //check video
        if (TextUtils.isEmpty(videoLocalPath)) return 0;

        // Nothing is caught here. An unopenable path or a missing duration key throws to the
        // caller instead of returning 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoLocalPath);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * Video resolution
     *
     * @return video resolution [width x height]
     */
    public int[] getVideoResolution() {
        //check video
        if (TextUtils.isEmpty(videoLocalPath))
            return new int[]{0,0};

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String widthStr;
        String heightStr;
        try {
            retriever.setDataSource(videoLocalPath);
            widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } finally {
            releaseRetriever(retriever);
        }

        // Integer.valueOf throws NumberFormatException if either key is absent. The array is width
        // first, then height, e.g. {1920, 1080}.
        return new int[]{Integer.valueOf(widthStr), Integer.valueOf(heightStr)};
    }

    /**
     * Something in track audio is found
     *
     * @return true - if something is found in audio track
     */
    public boolean isHasAudio() {
        //check video
        if (TextUtils.isEmpty(videoLocalPath))
            return false;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String hasAudio;
        try {
            retriever.setDataSource(videoLocalPath);
            hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        } finally {
            releaseRetriever(retriever);
        }

        // The retriever reports "yes" when an audio track is present. A null value, meaning the
        // key is absent, counts as no audio.
        return (hasAudio != null && hasAudio.equals("yes"));
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    //implement Parcelable
    public static final Creator<DBTempVideo> CREATOR = new Creator<DBTempVideo>() {
        @Override
        public DBTempVideo createFromParcel(Parcel in) {
            return new DBTempVideo(in);
        }

        @Override
        public DBTempVideo[] newArray(int size) {
            return new DBTempVideo[size];
        }
    }; //-end CREATOR-----------------------------

    /**
     * The read order must match writeToParcel: id, local path, remote URL, thumbnail, playlist
     * position, progress. Unlike the other models, this Parcel constructor is public.
     */
    public DBTempVideo(Parcel in) {
        videoId = in.readInt();
        videoLocalPath = in.readString();
        videoRemoteUrl = in.readString();
        thumbnailLocalPath = in.readString();
        playlistPosition = in.readInt();
        downloadProgress = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(videoId);
        parcel.writeString(videoLocalPath);
        parcel.writeString(videoRemoteUrl);
        parcel.writeString(thumbnailLocalPath);
        parcel.writeInt(playlistPosition);
        parcel.writeInt(downloadProgress);
    }
}

/*
 * Parcelable playlist clip holding an id, a video file path, a thumbnail path, a playlist position
 * and a selection flag. Instances come from the repository mapping with all four persisted fields,
 * or from a bare path with id and position -1 and no thumbnail. They travel between Android
 * components through the Parcel constructor and writeToParcel, which must keep the same field
 * order. getVideoDuration reads the clip length in milliseconds from the file on demand, returning
 * 0 when it cannot.
 */
package com.melrerix.interactor.videomaker.model;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public class TempVideo implements Parcelable {
    private int videoId;
    private String videoLocalPath;
    private String thumbnailLocalPath;
    private int playlistPosition;
    private boolean isSelected;

    public TempVideo(int videoId, String videoLocalPath, String thumbnailLocalPath, int playlistPosition) {
        this.videoId = videoId;
        this.videoLocalPath = videoLocalPath;
        this.thumbnailLocalPath = thumbnailLocalPath;
        this.playlistPosition = playlistPosition;
    }

    /**
     * Builds a clip from a file path alone; id and position are -1 and the thumbnail is null, so
     * code reading these values must handle that.
     */
    public TempVideo(String videoLocalPath) {
        this.videoId = -1;
        this.videoLocalPath = videoLocalPath;
        this.thumbnailLocalPath = null;
        this.playlistPosition = -1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other corrupts unparcelled objects.
     */
    public TempVideo(Parcel in) {
        this.videoId = in.readInt();
        this.videoLocalPath = in.readString();
        this.thumbnailLocalPath = in.readString();
        this.playlistPosition = in.readInt();
        // The selection flag travels as a byte, 1 for true and 0 for false.
        this.isSelected = in.readByte() == (byte) 1;
    }

    /**
     * Lets the framework rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<TempVideo> CREATOR = new Creator<TempVideo>() {
        @Override
        public TempVideo createFromParcel(Parcel in) {
            return new TempVideo(in);
        }

        @Override
        public TempVideo[] newArray(int size) {
            return new TempVideo[size];
        }
    };

    public int getVideoId() {
        return videoId;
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


    public long getVideoDuration() {

        try {
            // An empty or null path returns 0 without creating a retriever.
            if (TextUtils.isEmpty(videoLocalPath)) {
                return 0;
            }

            //Use MediaMetadataRetriever to extract some video's metadata.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoLocalPath);

                // Duration metadata is a millisecond string. If it is missing, parseLong throws
                // NumberFormatException, a subclass of IllegalArgumentException, which is caught
                // below and turned into 0.
                return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                try {
                    // Runs in finally so the retriever is released on both success and failure;
                    // errors from release are only logged and leave the returned value unchanged.
                    retriever.release();
                } catch (Exception e) {
                    Log.e("dvs_error", "TempVideo.getVideoDuration: release - " + e.getLocalizedMessage(), e);
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e("dvs_error", "TempVideo.getVideoDuration: IllegalArgumentException - " + e.getLocalizedMessage(), e);

        } catch (RuntimeException e) {
            // Other runtime errors from setDataSource or metadata extraction also yield 0 rather
            // than propagating.
            Log.e("dvs_error", "TempVideo.getVideoDuration: RuntimeException - " + e.getLocalizedMessage(), e);
        }
        return 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Only position and selection can change after construction; a changed position is stored once
     * the list is passed to updateTempVideosPosition.
     */
    public void setPlaylistPosition(int playlistPosition) {
        this.playlistPosition = playlistPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.videoId);
        parcel.writeString(this.videoLocalPath);
        parcel.writeString(this.thumbnailLocalPath);
        parcel.writeInt(this.playlistPosition);
        parcel.writeByte((byte) (this.isSelected ? 1 : 0));
    }
}

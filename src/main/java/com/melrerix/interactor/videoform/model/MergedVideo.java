/*
 * Holds one merged video of a video form with its local and remote thumbnail paths, view count,
 * creation time, YouTube id and link, progress and Facebook and Twitter post links, and carries it
 * between Android components as a Parcelable. Instances are built through the constructor or
 * rebuilt from a Parcel. With no setters, fields do not change after creation.
 */
package com.melrerix.interactor.videoform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MergedVideo implements Parcelable {
    private String videoFormId;
    private String videoLocalPath;
    private String videoThumbnailLocalPath;
    private String videoThumbnailRemotePath;
    private int viewsCounter;
    private long createdDate;
    private String youtubeVideoId;
    private String youtubeVideoUrl;
    private int progress;
    private String facebookPostUrl;
    private String twitterPostUrl;

    /**
     * imageLocalPath and imageRemotePath are stored as the thumbnail local and remote paths.
     */
    public MergedVideo(String formId, String videoLocalPath, String imageLocalPath,
                       String imageRemotePath, int viewsCounter, long createdDate,
                       String youtubeVideoId, String youtubeVideoUrl,
                       int progress,
                       String facebookPostUrl, String twitterPostUrl) {

        this.videoFormId = formId;
        this.videoLocalPath = videoLocalPath;
        this.videoThumbnailLocalPath = imageLocalPath;
        this.videoThumbnailRemotePath = imageRemotePath;
        this.viewsCounter = viewsCounter;
        this.createdDate = createdDate;
        this.youtubeVideoId = youtubeVideoId;
        this.youtubeVideoUrl = youtubeVideoUrl;
        this.progress = progress;
        this.facebookPostUrl = facebookPostUrl;
        this.twitterPostUrl = twitterPostUrl;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side only would shift every later read, for example reading a string where an int was
     * written.
     */
    private MergedVideo(Parcel in) {
        this.videoFormId = in.readString();
        this.videoLocalPath = in.readString();
        this.videoThumbnailLocalPath = in.readString();
        this.videoThumbnailRemotePath = in.readString();
        this.viewsCounter = in.readInt();
        this.createdDate = in.readLong();
        this.youtubeVideoId = in.readString();
        this.youtubeVideoUrl = in.readString();
        this.progress = in.readInt();
        this.facebookPostUrl = in.readString();
        this.twitterPostUrl = in.readString();
    }

    public String getFormId() {
        return videoFormId;
    }

    /**
     * The three path getters turn a null path into an empty string, so callers can use them
     * without null checks; the YouTube, Facebook and Twitter getters return null unchanged.
     */
    public String getVideoLocalPath() {
        return videoLocalPath == null ? "" : videoLocalPath;
    }

    public String getVideoThumbnailLocalPath() {
        return videoThumbnailLocalPath == null ? "" : videoThumbnailLocalPath;
    }

    public String getVideoThumbnailRemotePath() {
        return videoThumbnailRemotePath == null ? "" : videoThumbnailRemotePath;
    }

    public int getViewsCounter() {
        return viewsCounter;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }

    public String getYoutubeVideoUrl() {
        return youtubeVideoUrl;
    }

    public int getProgress() {
        return progress;
    }

    public String getFacebookPostUrl() {
        return facebookPostUrl;
    }

    public String getTwitterPostUrl() {
        return twitterPostUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(videoFormId);
        parcel.writeString(videoLocalPath);
        parcel.writeString(videoThumbnailLocalPath);
        parcel.writeString(videoThumbnailRemotePath);
        parcel.writeInt(viewsCounter);
        parcel.writeLong(createdDate);
        parcel.writeString(youtubeVideoId);
        parcel.writeString(youtubeVideoUrl);
        parcel.writeInt(progress);
        parcel.writeString(facebookPostUrl);
        parcel.writeString(twitterPostUrl);
    }


    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<MergedVideo> CREATOR = new Creator<MergedVideo>() {

        @Override
        public MergedVideo createFromParcel(Parcel in) {
            return new MergedVideo(in);
        }

        @Override
        public MergedVideo[] newArray(int size) {
            return new MergedVideo[size];
        }

    };
}

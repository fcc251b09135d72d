/*
 * Holds the record of a video identified by its form id. The record includes the local file path,
 * the thumbnail's local and remote paths, a view counter, a creation timestamp, the YouTube id and
 * URL, a progress value, the Facebook and Twitter post URLs, a flag for a cancelled Facebook share
 * and an HTML email text. It is passed between Android components as a Parcelable, and most fields
 * can be updated through setters as sharing proceeds. The thirteen values are written and read in
 * one fixed order, so writeToParcel and the Parcel constructor must change together.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBMergedVideo implements Parcelable {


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

    private boolean isFacebookShareCancelled;

    private String htmlEmailText;

    /**
     * The imageLocalPath and imageRemotePath arguments fill the thumbnail fields. This form sets
     * the cancel flag to false explicitly. Neither constructor takes htmlEmailText, so it stays
     * null until setHtmlEmailText is called or the object is unparcelled.
     */
    public DBMergedVideo(String formId, String videoLocalPath, String imageLocalPath, String imageRemotePath, int viewsCounter, long createdDate, String youtubeVideoId, String youtubeVideoUrl, int progress, String facebookPostUrl, String twitterPostUrl) {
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

        isFacebookShareCancelled = false;
    }

    /**
     * Same as the shorter constructor, but the caller supplies the Facebook-share-cancelled flag.
     */
    public DBMergedVideo(String formId, String videoLocalPath, String imageLocalPath, String imageRemotePath, int viewsCounter, long createdDate, String youtubeVideoId, String youtubeVideoUrl, int progress, String facebookPostUrl, String twitterPostUrl, boolean isFacebookShareCancelled) {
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

        this.isFacebookShareCancelled = isFacebookShareCancelled;
    }

    /**
     * Reads the thirteen values in exactly the order writeToParcel writes them. The flag counts as
     * true only when its byte is 1.
     */
    public DBMergedVideo(Parcel in) {
        videoFormId = in.readString();

        videoLocalPath = in.readString();

        videoThumbnailLocalPath = in.readString();
        videoThumbnailRemotePath = in.readString();

        viewsCounter = in.readInt();
        createdDate = in.readLong();

        youtubeVideoId = in.readString();
        youtubeVideoUrl = in.readString();

        progress = in.readInt();

        facebookPostUrl = in.readString();
        twitterPostUrl = in.readString();

        isFacebookShareCancelled = in.readByte() == 1;

        htmlEmailText = in.readString();
    }


    /**
     * Returns the form id as stored, with no null replacement.
     */
    public String getFormId() {
        return videoFormId;
    }

    public String getVideoLocalPath() {
        // The three path getters turn null into an empty string, so callers test for emptiness
        // rather than null. The YouTube, post URL and HTML getters return null as stored.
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

    public boolean isFacebookShareCancelled() {
        return isFacebookShareCancelled;
    }

    /**
     * Every field has a setter except the form id and the creation date, which keep their
     * constructed values.
     */
    public void setViewsCounter(int viewsCounter) {
        this.viewsCounter = viewsCounter;
    }

    public void setVideoThumbnailLocalPath(String videoThumbnailLocalPath) {
        this.videoThumbnailLocalPath = videoThumbnailLocalPath;
    }

    public void setVideoThumbnailRemotePath(String videoThumbnailRemotePath) {
        this.videoThumbnailRemotePath = videoThumbnailRemotePath;
    }

    public void setYoutubeVideoId(String youtubeVideoId) {
        this.youtubeVideoId = youtubeVideoId;
    }

    public void setYoutubeVideoUrl(String youtubeVideoUrl) {
        this.youtubeVideoUrl = youtubeVideoUrl;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFacebookPostUrl(String facebookPostUrl) {
        this.facebookPostUrl = facebookPostUrl;
    }

    public void setTwitterPostUrl(String twitterPostUrl) {
        this.twitterPostUrl = twitterPostUrl;
    }

    public void setFacebookShareCancelled(boolean facebookShareCancelled) {
        isFacebookShareCancelled = facebookShareCancelled;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getHtmlEmailText() {
        return htmlEmailText;
    }

    public void setHtmlEmailText(String htmlEmailText) {
        this.htmlEmailText = htmlEmailText;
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

        // The boolean goes out as a single byte, 1 or 0, which the readByte() == 1 check turns
        // back into the flag.
        parcel.writeByte((byte) (isFacebookShareCancelled?1:0));

        // This value is written last, after the flag, and any new field must be added after it on
        // both the write and the read side.
        parcel.writeString(htmlEmailText);

    }

    /**
     * Android uses this static field to rebuild videos from a Parcel, and newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<DBMergedVideo> CREATOR
            = new Creator<DBMergedVideo>() {
        @Override
        public DBMergedVideo createFromParcel(Parcel in) {
            return new DBMergedVideo(in);
        }

        @Override
        public DBMergedVideo[] newArray(int size) {
            return new DBMergedVideo[size];
        }
    };
}

/*
 * Holds one inventory unit: its stock, year, make, model, remote video and thumbnail URLs, the
 * local paths of the downloaded video and thumbnail, and a flag marking a bad video file. It can
 * be passed between Android components as a Parcel. The main constructor fills only the
 * identifying fields and the remote URLs; the local paths and the flag are set later through
 * setters. writeToParcel and the Parcel constructor must use the same field order, because a
 * Parcel reads its values back by position.
 */
package com.melrerix.interactor.inventorylist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InventoryItem implements Parcelable {


    /**
     * Parcelable requires this so the framework can rebuild items, one at a time or as arrays;
     * createFromParcel simply calls the Parcel constructor.
     */
    public static final Parcelable.Creator<InventoryItem> CREATOR = new Parcelable.Creator<InventoryItem>() {
        @Override
        public InventoryItem createFromParcel(Parcel in) {
            return new InventoryItem(in);
        }

        @Override
        public InventoryItem[] newArray(int size) {
            return new InventoryItem[size];
        }
    };

    private String stock, year, make, model, videoRemoteUrl, downloadedVideoLocalUrl;
    private String thumbnailRemoteUrl, thumbnailLocalUrl;
    private boolean isVideoFileWrong;

    /**
     * The downloaded video path and the local thumbnail path stay null, and the wrong-file flag
     * stays false, until their setters are called.
     */
    public InventoryItem(String stock, String year, String make, String model,
                         String videoFileNameUrl, String thumbnailFileNameUrl) {
        this.stock = stock;
        this.year = year;
        this.make = make;
        this.model = model;
        this.videoRemoteUrl = videoFileNameUrl;
        this.thumbnailRemoteUrl = thumbnailFileNameUrl;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. thumbnailRemoteUrl comes
     * last, after the flag byte, so moving any one read would shift every value after it.
     */
    public InventoryItem(Parcel in) {
        stock = in.readString();
        year = in.readString();
        make = in.readString();
        model = in.readString();
        videoRemoteUrl = in.readString();
        downloadedVideoLocalUrl = in.readString();
        thumbnailLocalUrl = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isVideoFileWrong = in.readByte() != 0x00;
        thumbnailRemoteUrl = in.readString();
    }

    /**
     * Get unit's STOCK
     *
     * @return unit's STOCK
     */
    public String getStock() {
        return (stock == null ? "" : stock);
    }

    /**
     * Get unit's YEAR
     *
     * @return unit's YEAR
     */
    public String getYear() {
        return (year == null ? "" : year);
    }
    /**
     * Get unit's MAKE
     *
     * @return unit's MAKE
     */
    public String getMake() {
        return (make == null ? "" : make);
    }
    /**
     * Get unit's MODEL
     *
     * @return unit's MODEL
     */
    public String getModel() {
        return (model == null ? "" : model);
    }
    /**
     * Get video file name
     *
     * @return video file name
     */
    public String getVideoRemoteUrl() {
        return (videoRemoteUrl == null ? "" : videoRemoteUrl);
    }

    public String getThumbnailLocalUrl() {
        return (thumbnailLocalUrl == null ? "" : thumbnailLocalUrl);
    }

    /**
     * Get thumbnail file name
     *
     * @return thumbnail file name
     */
    public String getThumbnailRemoteUrl() {
        // Unlike the getters that turn null into an empty string, this one and
        // getDownloadedVideoLocalUrl can return null.
        return thumbnailRemoteUrl;
    }

    public String getDownloadedVideoLocalUrl() {
        return downloadedVideoLocalUrl;
    }

    public boolean isVideoFileWrong() {
        return isVideoFileWrong;
    }

    public void setThumbnailLocalUrl(String thumbnailLocalUrl) {
        this.thumbnailLocalUrl = thumbnailLocalUrl;
    }

    public void setVideoFileWrong(boolean videoFileWrong) {
        isVideoFileWrong = videoFileWrong;
    }

    public void setDownloadedVideoLocalUrl(String downloadedVideoLocalUrl) {
        this.downloadedVideoLocalUrl = downloadedVideoLocalUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(stock);
        parcel.writeString(year);
        parcel.writeString(make);
        parcel.writeString(model);
        parcel.writeString(videoRemoteUrl);
        parcel.writeString(downloadedVideoLocalUrl);
        parcel.writeString(thumbnailLocalUrl);
        parcel.writeByte((byte) (isVideoFileWrong ? 0x01 : 0x00));
        parcel.writeString(thumbnailRemoteUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

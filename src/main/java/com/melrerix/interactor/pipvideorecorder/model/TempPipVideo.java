/*
 * Holds one picture-in-picture clip to lay over the main video: the recorded file's path, the span
 * of the main video's timeline it covers, and a span within the recorded clip. The path-only
 * constructor fills in a missing stop time from the file's own duration, which getVideoDuration
 * reads through MediaMetadataRetriever, and it clamps the clip span. The other public constructor
 * stores its values exactly as given. Instances pass between Android components as a Parcelable,
 * and writeToParcel and the private Parcel constructor must use the same field order.
 */
package com.melrerix.interactor.pipvideorecorder.model;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

/**
 * Temporary PIP video to put over MainPlaybackVideo
 */
public class TempPipVideo implements Parcelable {

    /**
     * Set to -1 by the path-only constructor; the other public constructor takes it from its
     * voiceId argument.
     */
    private int pipVideoId;
    private String videoLocalPath;
    /**
     * In the path-only constructor the stop is computed as start plus a millisecond duration, so
     * these positions are in milliseconds there.
     */
    private int startTimePositionOfMainVideo;
    private int stopTimePositionOfMainVideo;
    private int startClipPosition;
    private int stopClipPosition;

    /**
     * Stores every argument unchanged, with no clamping of either span, so the caller must supply
     * consistent start and stop values.
     */
    public TempPipVideo(int voiceId, String videoLocalPath, int startTimePositionOfMainVideo, int stopTimePositionOfMainVideo, int startRecordVideoPosition, int stopRecordVideoPosition) {
        this.pipVideoId = voiceId;
        this.videoLocalPath = videoLocalPath;
        this.startTimePositionOfMainVideo = startTimePositionOfMainVideo;
        this.stopTimePositionOfMainVideo = stopTimePositionOfMainVideo;
        this.startClipPosition = startRecordVideoPosition;
        this.stopClipPosition = stopRecordVideoPosition;
    }

    public TempPipVideo(String videoLocalPath, int startTimePositionOfMainVideo, int stopTimePositionOfMainVideo, int startRecordVideoPosition, int stopRecordVideoPosition) {
        this.pipVideoId = -1;
        this.videoLocalPath = videoLocalPath;
        this.startTimePositionOfMainVideo = startTimePositionOfMainVideo;

        // videoLocalPath must already be assigned here because getVideoDuration reads that field;
        // the duration is read even when a usable stop time is supplied.
        long duration = getVideoDuration();

        // A stop that is not after the start is replaced by start plus file duration, e.g. start
        // 5000, stop 0, duration 3000 gives stop 8000; with an unreadable file the duration is 0
        // and the stop becomes equal to the start.
        this.stopTimePositionOfMainVideo = stopTimePositionOfMainVideo > startTimePositionOfMainVideo
                ? stopTimePositionOfMainVideo
                : startTimePositionOfMainVideo + (int)duration;

        Log.d("dvs_debug", "TempPipVideo.TempPipVideo(): start time - " + this.startTimePositionOfMainVideo
            + "\nduration - " + duration
            + "\nstop time - " + this.stopTimePositionOfMainVideo);

        this.startClipPosition = startRecordVideoPosition;
        // The clip stop is never before the clip start, e.g. start 1000, stop 500 gives stop 1000.
        this.stopClipPosition = stopRecordVideoPosition < startRecordVideoPosition
                ? startRecordVideoPosition
                : stopRecordVideoPosition;
    }

    public int getPipVideoId() {
        return pipVideoId;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public int getStartTimePositionOfMainVideo() {
        return startTimePositionOfMainVideo;
    }

    public int getStopTimePositionOfMainVideo() {
        return stopTimePositionOfMainVideo;
    }

    public int getStartRecordVideoClipPosition() {
        return startClipPosition;
    }

    public int getStopRecordVideoClipPosition() {
        return stopClipPosition;
    }


    /**
     * Get full duration of a video
     *
     * @return duration in millis
     */
    public long getVideoDuration() {
        // Stays 0 when the path is empty or any step below fails, so callers get 0 rather than an
        // exception.
        long duration = 0;

        try {
            if (TextUtils.isEmpty(videoLocalPath)) {
                return duration;
            }

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoLocalPath);
                String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration makes extractMetadata give null, and parseLong then throws
                // NumberFormatException, a subclass of IllegalArgumentException that is caught
                // below, leaving 0.
                duration = Long.parseLong(durationStr);
            } finally {
                // Releasing in finally frees the retriever even when setDataSource throws; a
                // failure while releasing is only logged so the parsed duration is still returned.
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    Log.e("dvs_error", "TempPipVideo.getVideoDuration: release failed - " + e.getLocalizedMessage(), e);
                }
            }

        } catch (IllegalArgumentException e) {
            Log.e("dvs_error", "TempPipVideo.getVideoDuration: IllegalArgumentException - " + e.getLocalizedMessage(), e);
        } catch (RuntimeException e) {
            Log.e("dvs_error", "TempPipVideo.getVideoDuration: RuntimeException - " + e.getLocalizedMessage(), e);
        }

        return duration;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other.
     */
    private TempPipVideo(Parcel in) {
        pipVideoId = in.readInt();
        videoLocalPath = in.readString();

        startTimePositionOfMainVideo = in.readInt();
        stopTimePositionOfMainVideo = in.readInt();
        startClipPosition = in.readInt();
        stopClipPosition = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(pipVideoId);
        parcel.writeString(videoLocalPath);

        parcel.writeInt(startTimePositionOfMainVideo);
        parcel.writeInt(stopTimePositionOfMainVideo);
        parcel.writeInt(startClipPosition);
        parcel.writeInt(stopClipPosition);
    }

    public static final Creator<TempPipVideo> CREATOR = new Creator<TempPipVideo>() {

        @Override
        public TempPipVideo createFromParcel(Parcel in) {
            return new TempPipVideo(in);
        }

        @Override
        public TempPipVideo[] newArray(int size) {
            return new TempPipVideo[size];
        }

    };
}

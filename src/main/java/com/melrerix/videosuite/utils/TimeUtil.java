/*
 * Static helpers for time. They format epoch milliseconds as date strings in the default locale
 * and time zone, format a duration as minutes and seconds, and read a video file's duration from
 * its metadata.
 */
package com.melrerix.videosuite.utils;

import android.media.MediaMetadataRetriever;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    /**
     * A public pattern that callers can pass to the two-argument date formatter.
     */
    public final static String DATE_FORMAT_WEB_VIDEO_EXPIRATION = "yyyy-MM-dd HH:mm";
    private static final String VIDEOS_ITEM_DATE_FORMAT = "MM/dd/yyyy";
    private static final String VIDEOS_ITEM_DATE_FORMAT_NO_DATE = "--/--/--";

    public static String getStringDateFromMilliseconds(long dateInMilliseconds) {

        // Zero counts as "no date" and gives the dashed placeholder. The two-argument version
        // returns "" instead.
        if (dateInMilliseconds == 0) return VIDEOS_ITEM_DATE_FORMAT_NO_DATE;

        Date date = new Date(dateInMilliseconds);
        // A new formatter is built on each call. SimpleDateFormat instances are not thread-safe,
        // so one shared static instance could not be used without locking.
        SimpleDateFormat formatter = new SimpleDateFormat(VIDEOS_ITEM_DATE_FORMAT, Locale.getDefault());
        formatter.setTimeZone(Calendar.getInstance().getTimeZone());
        return formatter.format(date);
    }

    public static String getStringDateFromMilliseconds(long dateInMilliseconds, String dateFormat) {

        if (dateInMilliseconds == 0) return "";

        Date date = new Date(dateInMilliseconds);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        formatter.setTimeZone(Calendar.getInstance().getTimeZone());
        return formatter.format(date);
    }


    public static String getVideoTime(long milliseconds) {
        // Minutes do not wrap at the hour. 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so
        // "02:05", and 3900000 ms gives "65:00".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds);

        return String.format(Locale.getDefault(), "%02d:%02d", minutes,
                seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );
    }

    /**
     * Get video duration in milliseconds
     *
     * @param filePath - Path to video file
     * @return - video duration read from the file metadata
     */
    public static long getVideoDurationFromFile(String filePath) {
        long duration = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // extractMetadata may return null, which makes parseLong throw. Errors from
            // setDataSource or parsing reach the caller after release, so the starting 0 is never
            // returned on failure.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                // Runs on every path, so the native retriever is freed even when reading fails.
                retriever.release();
            } catch (Exception ignored) {
                // Release problems do not change the duration result.
            }
        }

        return duration;
    }


}

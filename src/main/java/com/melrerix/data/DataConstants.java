/*
 * Shared constant values for the data layer: a date pattern, log tags, a video URL prefix, a
 * storage threshold, a 17-character code pattern, a broadcast action, analytics identifiers, an
 * image width, an email suffix and notification channel ids with their display names.
 */
package com.melrerix.data;

import java.util.regex.Pattern;

public class DataConstants {

    public static final String DATE_FORMAT_WEB_VIDEO_EXPIRATION = "yyyy-MM-dd HH:mm:ss ZZZZ";
    public static final String LOG_TAG_DEBUG = "dvs_debug";
    public static final String LOG_TAG_ERROR = "dvs_error";
    public static final String YOUTUBE_URL_PREFIX = "https://www.youtube.com/watch?v=";
    public static final int ENOUGH_STORAGE_SPACE_IN_MB = 1000;
    /**
     * The ^ and $ anchors mean only a whole input of exactly 17 ASCII letters or digits matches,
     * so a 16- or 18-character string, or one with a space or dash, fails.
     */
    public static final Pattern VIN_CODE_REGEXP_PATTERN = Pattern.compile("^[a-zA-Z0-9]{17}$");

    public static final String BROADCAST_ACTION_FILTER_UPDATE_VIDEOS_LIST = "UpdateVideosListUI";

    public static final String MAIN_GOOGLE_ANALYTICS_TRACKER_ID = "UA-XXXXXXXX-X";
    public static final String GOOGLE_ANALYTICS_CATEGORY_VIDEO_UPLOAD = "Video Upload";

    public static final int BITMAP_TARGET_WIDTH = 400;
    public static final String EMAIL_COMPOSER_FROM_DOMEN = "@dealer-videos.example";

    /**
     * Each channel pairs an id string with a display name, and the three ids 1005, 1003 and 1004
     * stay distinct.
     */
    public static final String NOTIFICATIONS_CHANNEL_ID_MAIN_NOTIFICATIONS = "1005";
    public static final String NOTIFICATIONS_CHANNEL_NAME_MAIN_NOTIFICATIONS = "Main notifications";

    public static final String NOTIFICATIONS_CHANNEL_ID_WATCHED_YOUR_VIDEO = "1003";
    public static final String NOTIFICATIONS_CHANNEL_NAME_WATCHED_YOUR_VIDEO = "Someone watched your video";

    public static final String NOTIFICATIONS_CHANNEL_ID_CHANGED_VIDEO_STATUS = "1004";
    public static final String NOTIFICATIONS_CHANNEL_NAME_CHANGED_VIDEO_STATUS = "Youtube video processed";

    public static final String ACTION_OPEN_APP = "com.lesa.dealervideosuite.OPEN_APP";
}

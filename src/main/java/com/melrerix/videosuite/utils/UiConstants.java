/*
 * Shared constants for the UI: log tags, a storage threshold, the tab indexes of the main pager,
 * and request codes that tell activity results and permission results apart.
 */
package com.melrerix.videosuite.utils;

public class UiConstants {

	/**
	 * Log tags that separate debug output from error output.
	 */
	public final static String LOG_TAG_DEBUG = "dvs_debug";
	public final static String LOG_TAG_ERROR = "dvs_error";

	/**
	 * A free-space threshold of 1000, to be compared against free space in megabytes.
	 */
	public final static int ENOUGH_STORAGE_SPACE_IN_MB = 1000;

    /**
     * Consecutive indexes from 0. They must match the order of the pages in the pager they select.
     */
    public static final int VIEW_PAGER_POSITION_VIDEOS = 0;
    public static final int VIEW_PAGER_POSITION_NETWORK = 1;
    public static final int VIEW_PAGER_POSITION_SETTINGS = 2;

    /**
     * The request codes are not in numeric order. Every value from 1001 to 1034 is used except
     * 1019, and no value appears twice.
     */
    public static final int REQUEST_CODE_VIDEO_CAMERA_APP_DEFAULT = 1023;
    public static final int CODE_REQUEST_CUSTOMER_SIGNATURE = 1026;
    public static final int CODE_REQUEST_SPOUSE_SIGNATURE = 1027;
    public static final int CODE_REQUEST_GOOGLE_SIGN_IN = 1005;
    public static final int CODE_REQUEST_PHOTO_CAPTURE = 1007;
    public static final int CODE_REQUEST_EDIT_IMAGE = 1008;
    public static final int CODE_REQUEST_CHOOSE_VIDEO_RECIPIENT_AFTER_VIDEO_DOWNLOADING = 1029;
    public static final int CODE_REQUEST_CREATE_VIDEO_PERMISSION = 1034;
    public static final int CODE_REQUEST_CHOOSE_VIDEO_RECIPIENT_AFTER_VIDEO_ADDING = 1030;
    /**
     * Permission request codes share one number space with activity result codes, so a code alone
     * shows which request a callback answers.
     */
    public static final int CODE_REQUEST_RECORD_AUDIO_PERMISSION = 1020;
    public static final int CODE_REQUEST_INVENTORY_DOWNLOAD_PROGRESS = 1031;
    /**
     * 1001 is the lowest code. A new code should take the free 1019 or start at 1035, so that it
     * does not collide with an existing one.
     */
    public static final int CODE_REQUEST_STORAGE_PERMISSION = 1001;
    public static final int CODE_REQUEST_READ_ACCOUNTS_PERMISSION_FOR_UPLOAD = 1002;
    public static final int CODE_REQUEST_READ_ACCOUNTS_PERMISSION_FOR_MERGE_AND_UPLOAD = 1003;
    public static final int CODE_REQUEST_UPLOAD_FAIL_RESOLUTION = 1004;
    public static final int CODE_REQUEST_CAMERA_PERMISSION = 1009;
    public static final int CODE_REQUEST_PHOTO_GALLERY = 1010;
    public static final int CODE_REQUEST_VIDEO_GALLERY = 1011;
    /**
     * All codes stay well below 65536, which keeps them within the 16 bits that FragmentActivity
     * allows for request codes.
     */
    public static final int CODE_REQUEST_VIDEO_EDIT = 1006;
    public static final int CODE_REQUEST_PICK_CONTACT = 1012;
    public static final int CODE_REQUEST_PICK_CONTACT_FOR_RECIPIENT = 1033;
    public static final int CODE_REQUEST_EDIT_CONTACT = 1013;
    public static final int CODE_REQUEST_READ_CONTACTS_PERMISSION = 1014;
    public static final int CODE_REQUEST_EMAIL_COMPOSER_FOR_UPLOAD = 1015;
    public static final int CODE_REQUEST_EMAIL_COMPOSER_FOR_MERGE_AND_UPLOAD = 1016;
    public static final int CODE_REQUEST_EMAIL_COMPOSER_FOR_RESEND_EMAIL = 1017;
    public static final int CODE_REQUEST_MESSAGE_TAGS_LIST = 1018;
    public static final int CODE_REQUEST_VIDEO_CAMERA = 1022;
    public static final int CODE_REQUEST_YOUTUBE_AUTH_FAIL_RESOLUTION = 1024;
    public static final int CODE_REQUEST_VIEW_VIDEO_FORM = 1021;
    public static final int CODE_REQUEST_SELECT_PIP_VIDEO = 1025;
    public static final int CODE_REQUEST_VEHICLE_INFO = 1032;
    public static final int CODE_REQUEST_INVENTORY_LIST = 1028;
}

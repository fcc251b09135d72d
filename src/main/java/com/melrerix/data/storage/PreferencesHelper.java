package com.melrerix.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Contains different globals settings like last selected "Dealer Group" ID,
 * last created in-progress video form ID etc.,
 * placed into the {@link SharedPreferences}
 *
 */
public class PreferencesHelper {
    /**
     * One instance per process; every caller shares the same open preferences file.
     */
    private static PreferencesHelper sHelper;

    /**
     * Main preferences file
     */
    private SharedPreferences mMainPrefs;
    /**
     * This file name and the key strings below are stored on the device. Renaming any of them
     * leaves existing saved values unreachable.
     */
    private static final String KEY_PREFS_FILE_MAIN = "dvs.main.preferences";

    private static final String KEY_LOGGED_IN_DEALER_GROUP_ID = "current.dealer";
    private static final String KEY_LOGGED_IN_USER_ID = "current.user.id";


    private static final String KEY_EDITABLE_CUSTOMER_CONTACT_ID = "editable.customer.id";
    private static final String KEY_EDITABLE_SELLER_CONTACT_ID = "editable.seller.id";

    /**
     * ID of VideoForm prepared for sending via email
     */
    private static final String KEY_EMAIL_COMPOSER_VIDEO_FORM_ID = "email.composer.videoform.id";

    /**
     * For saving selected Message Template type and source
     */
    private static final String KEY_MESSAGE_TEMPLATE_SELECTED_TYPE = "message.template.selected.type";
    private static final String KEY_MESSAGE_TEMPLATE_SELECTED_SOURCE = "message.template.selected.source";

    /**
     * UUID of current VideoForm
     */
    private static final String KEY_CURRENT_VIDEO_FORM_ID = "key.current.video.form.id";

    private static final String KEY_VIEW_VIDEO_FORM_ID = "videoform.id.open";

    /**
     * Flag to show welcome screen for new loggedInUser at first time after login.
     */
    private static final String KEY_IS_WELCOME_SHOWN = "is.welcome.shown";

    /**
     * Inventory data (vehicles) downloading status of last download
     */
    private static final String KEY_INVENTORY_DOWNLOAD_STATUS = "inventory.download.status";

    /**
     * Optional message with inventory data downloading status
     */
    private static final String KEY_INVENTORY_DOWNLOAD_MESSAGE = "inventory.download.message";


    /**
     * Index of PlayList clip (item of PlayList) that was last playing
     */
    private static final String KEY_VIDEO_PLAYER_PLAYED_CLIP_INDEX = "video.player.clip.index";

    /**
     * Last time position of playing PlayList clip
     */
    private static final String KEY_VIDEO_PLAYER_PLAYED_CLIP_TIME = "video.player.clip.time";

    /**
     * Selected video type for a new video
     */
    private static final String KEY_NEW_VIDEO_SELECTED_TYPE_ID = "new.video.selected.type.id";

    private static final String KEY_PICTURE_IN_PICTURE_SETTINGS = "key.preference.pip";

    private static final String KEY_USE_NATIVE_SMS = "key.use.native.sms";

    private static final String KEY_STORE_VIDEO_GALLERY = "key.store.video.gallery";

    private static final String KEY_FIREBASE_NOTIFICATIONS_TOKEN = "key.firebase.token";

    /**
     * Are video_type tooltips required to show?
     */
    private static final String KEY_IS_VIDEOTYPE_TOOLTIPS_REQUIRED = "key.videotype.tooltips.required";

    /**
     * Only the context from the first call opens the file. Later calls return the same instance
     * and ignore their argument.
     */
    public static PreferencesHelper getInstance(final Context appContext) {
        if (sHelper == null)
            sHelper = new PreferencesHelper(appContext);

        return sHelper;
    }

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private PreferencesHelper(final Context appContext) {
        //init preferences
        mMainPrefs = appContext.getSharedPreferences(KEY_PREFS_FILE_MAIN, Context.MODE_PRIVATE);
    }

    /**
     * Set dealer ID where logged in user is logged in
     *
     * @param dealerId - id
     */
    public void setLoggedInDealerGroupId(int dealerId) {
        // apply() updates the in-memory copy at once, so the getter sees the new value right away,
        // while the disk write happens in the background.
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_LOGGED_IN_DEALER_GROUP_ID, dealerId);
        editor.apply();
    }

    public int getLoggedInDealerGroupId() {
        // -1 means no dealer group has been saved.
        return mMainPrefs.getInt(KEY_LOGGED_IN_DEALER_GROUP_ID, -1);
    }

    public void setLoggedInUserId(int userId) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_LOGGED_IN_USER_ID, userId);
        editor.apply();
    }

    public int getLoggedInUserId() {
        return mMainPrefs.getInt(KEY_LOGGED_IN_USER_ID, -1);
    }

    /**
     * Save  a current &lt;CustomerContact&gt; id to edit
     *
     * @param id CustomerContact ID
     */
    public void setCustomerContactForEdit(int id) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_EDITABLE_CUSTOMER_CONTACT_ID, id);
        editor.apply();
    }

    public int getCustomerContactForEdit() {
        return mMainPrefs.getInt(KEY_EDITABLE_CUSTOMER_CONTACT_ID, -1);
    }

    /**
     * Save a current &lt;SellerContact&gt; id to edit
     *
     * @param id SellerContact ID
     */
    public void setSellerContactForEdit(int id) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_EDITABLE_SELLER_CONTACT_ID, id);
        editor.apply();
    }

    public int getSellerContactForEdit() {
        return mMainPrefs.getInt(KEY_EDITABLE_SELLER_CONTACT_ID, -1);
    }

    /**
     * Clear &lt;CustomerContact&gt; from preferences
     */
    public void clearEditableCustomerContact() {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        // Clearing writes the -1 sentinel instead of removing the key, so the getter returns the
        // same value as when nothing was ever saved.
        editor.putInt(KEY_EDITABLE_CUSTOMER_CONTACT_ID, -1);
        editor.apply();
    }

    /**
     * Clear &lt;SellerContact&gt; from preferences
     */
    public void clearEditableSellerContact() {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_EDITABLE_SELLER_CONTACT_ID, -1);
        editor.apply();
    }


    /**
     * Save ID (&quot;uuid&quot; field)of VideoForm model prepared for sending via Email
     *
     * @param videoFormId VideoForm ID
     */
    public void setEmailComposerVideoFormId(String videoFormId) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putString(KEY_EMAIL_COMPOSER_VIDEO_FORM_ID, videoFormId);
        editor.apply();
    }

    public String getEmailComposerVideoFormId() {
        // An empty string is returned when no form ID was saved, never null.
        return mMainPrefs.getString(KEY_EMAIL_COMPOSER_VIDEO_FORM_ID, "");
    }

    /**
     * @param typeId - selected message type ID
     */
    public void setSelectedMessageTemplateTypeId(int typeId) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_MESSAGE_TEMPLATE_SELECTED_TYPE, typeId);
        editor.apply();
    }

    public int getSelectedMessageTemplateTypeId() {
        return mMainPrefs.getInt(KEY_MESSAGE_TEMPLATE_SELECTED_TYPE, -1);
    }

    /**
     * @param sourceId - selected source of message template ID
     */
    public void setSelectedMessageTemplateSourceId(int sourceId) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_MESSAGE_TEMPLATE_SELECTED_SOURCE, sourceId);
        editor.apply();
    }

    public int getSelectedMessageTemplateSourceId() {
        return mMainPrefs.getInt(KEY_MESSAGE_TEMPLATE_SELECTED_SOURCE, -1);
    }

    /**
     * Save ID (uuid) of VideoForm Item of VideoList to open for view
     *
     * @param videoFomId uuid of Video Item
     */
    public void setVideoFormIdForView(String videoFomId) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putString(KEY_VIEW_VIDEO_FORM_ID, videoFomId);
        editor.apply();
    }

    /**
     * Get ID (uuid) of VideoForm Item from VideoList to open for view
     *
     * @return uuid of Video Item
     */
    public String getVideoFormIdForView() {
        return mMainPrefs.getString(KEY_VIEW_VIDEO_FORM_ID, "");
    }

    /**
     * Save the &quot;Welcome Screen Shown&quot; status
     *
     * @param isShown true - shown
     *                false - not yet
     */
    public void setWelcomeShown(boolean isShown) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        // Stored as an int (1/0), not a boolean. SharedPreferences values are typed, so reading
        // this key with getBoolean would fail with a ClassCastException on existing files.
        editor.putInt(KEY_IS_WELCOME_SHOWN, isShown ? 1 : 0);
        editor.apply();
    }

    public boolean isWelcomeShown() {
        // A missing key reads as 0, so a fresh install reports the welcome screen as not yet
        // shown.
        return mMainPrefs.getInt(KEY_IS_WELCOME_SHOWN, 0) == 1;
    }

    /**
     * Set the inventory downloading status of last download
     *
     * @param statusCode - status code
     * @param message    - optional message with service downloading status
     */
    public void setInventoryDownloadStatus(int statusCode, String message) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_INVENTORY_DOWNLOAD_STATUS, statusCode);
        // Status and message share one editor, so a single apply() stores them together and a
        // reader never pairs a new status with an old message.
        editor.putString(KEY_INVENTORY_DOWNLOAD_MESSAGE, message);
        editor.apply();
    }

    public int getInventoryDownloadStatus() {
        return mMainPrefs.getInt(KEY_INVENTORY_DOWNLOAD_STATUS, -1);
    }

    public String getInventoryDownloadMessage() {
        return mMainPrefs.getString(KEY_INVENTORY_DOWNLOAD_MESSAGE, "");
    }


    /**
     * Save the playing state data:
     * Index of PlayList clip (item of PlayList) that was last playing
     * Last time position of playing clip
     *
     * @param clipIndex - last played clip index
     * @param clipTime  - last playing time of last played clip
     */
    public void setVideoPlayerLastPlayedClip(int clipIndex, int clipTime) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_VIDEO_PLAYER_PLAYED_CLIP_INDEX, clipIndex);
        editor.putInt(KEY_VIDEO_PLAYER_PLAYED_CLIP_TIME, clipTime);
        editor.apply();
    }

    public int getVideoPlayerLastPlayedClipIndex() {
        // 0 defaults mean playback starts from the first clip at its beginning.
        return mMainPrefs.getInt(KEY_VIDEO_PLAYER_PLAYED_CLIP_INDEX, 0);
    }

    public int getVideoPlayerLastPlayedClipPosition() {
        return mMainPrefs.getInt(KEY_VIDEO_PLAYER_PLAYED_CLIP_TIME, 0);
    }

    public void clearVideoPlayerLastPlayedClip() {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        // Clearing writes the same 0 values as the defaults, so a cleared state and a never-saved
        // state read the same.
        editor.putInt(KEY_VIDEO_PLAYER_PLAYED_CLIP_INDEX, 0);
        editor.putInt(KEY_VIDEO_PLAYER_PLAYED_CLIP_TIME, 0);
        editor.apply();
    }


    /**
     * Selected video type for a new video
     *
     * @param videoTypeId - id
     */
    public void setNewVideoTypeId(int videoTypeId) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putInt(KEY_NEW_VIDEO_SELECTED_TYPE_ID, videoTypeId);
        editor.apply();
    }

    public int getNewVideoTypeId() {
        //By default - video type 1
        int videoTypeId = mMainPrefs.getInt(KEY_NEW_VIDEO_SELECTED_TYPE_ID, 1);

        //A cleared value (-1) falls back to the default
        return (videoTypeId == -1) ? 1 : videoTypeId;
    }

    public void clearNewVideoTypeId() {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        // -1 is mapped back to video type 1 by getNewVideoTypeId, so clearing restores the
        // default.
        editor.putInt(KEY_NEW_VIDEO_SELECTED_TYPE_ID, -1);
        editor.apply();
    }

    /**
     * Picture in picture settings
     *
     * @param PiP - true (on) or false (off)
     */
    public void setPiPSettings(boolean PiP) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putBoolean(KEY_PICTURE_IN_PICTURE_SETTINGS, PiP);
        editor.apply();
    }

    /**
     * Use native SMS application
     *
     * @param useNativeSMS - true (on) or false (off)
     */
    public void setUseNativeSMS(boolean useNativeSMS) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putBoolean(KEY_USE_NATIVE_SMS, useNativeSMS);
        editor.apply();
    }

    public boolean getUseNativeSMS() {
        return mMainPrefs.getBoolean(KEY_USE_NATIVE_SMS, false);
    }

    /**
     * Store recorded video in gallery
     *
     * @param isOn - true (on) or false (off)
     */
    public void setStoreVideoGallery(boolean isOn) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putBoolean(KEY_STORE_VIDEO_GALLERY, isOn);
        editor.apply();
    }

    public boolean getStoreVideoGallery() {
        return mMainPrefs.getBoolean(KEY_STORE_VIDEO_GALLERY, false);
    }


    public void setFirebaseToken(String token) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putString(KEY_FIREBASE_NOTIFICATIONS_TOKEN, token);
        editor.apply();
    }

    public String getFirebaseToken() {
        return mMainPrefs.getString(KEY_FIREBASE_NOTIFICATIONS_TOKEN, "");
    }

    /**
     * Are video_type tooltips required to show?
     *
     * @param isRequired - true - required, false - not required (do not show more)
     */
    public void setVideoTypeTooltipsRequired(boolean isRequired) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        // Stored as an int like the welcome flag. The default of 1 keeps tooltips showing until
        // they are explicitly turned off.
        editor.putInt(KEY_IS_VIDEOTYPE_TOOLTIPS_REQUIRED, isRequired ? 1 : 0);
        editor.apply();
    }

    public boolean isVideoTypeTooltipsRequired() {
        return mMainPrefs.getInt(KEY_IS_VIDEOTYPE_TOOLTIPS_REQUIRED, 1) == 1;
    }


    /**
     * Save ID (uuid) of current VideoForm.
     *
     * @param videoFomId uuid of Video Item
     */
    public void setCurrentVideoFormId(String videoFomId) {
        SharedPreferences.Editor editor = mMainPrefs.edit();
        editor.putString(KEY_CURRENT_VIDEO_FORM_ID, videoFomId);
        editor.apply();
    }

    /**
     * Get ID (uuid) of current VideoForm.
     *
     * @return uuid of Video Item
     */
    public String getCurrentVideoFormId() {
        return mMainPrefs.getString(KEY_CURRENT_VIDEO_FORM_ID, "");
    }
}

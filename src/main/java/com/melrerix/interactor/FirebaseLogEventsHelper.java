/*
 * Pushes the logged-in dealer's profile, settings and device permission state to Crashlytics as a
 * user id and custom keys, and records user choices as Firebase Analytics events.
 * logCrashlyticsUser chains two database lookups on an IO thread: first the dealer info, then the
 * background music settings. Both are keyed by the logged-in dealer group id from preferences.
 * Each lookup emits a sentinel object with id -1 when nothing is stored, and keys are written only
 * for real rows. When the chain ends, whether it succeeded or failed, logEventLogin sets the
 * dealer's login and id as Analytics user properties. All methods are static and keep no state of
 * their own.
 */
package com.melrerix.interactor;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBPictureInPictureSettings;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.storage.PreferencesHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Helper for logging events to Firebase Analytics and custom keys to Crashlytics
 */

public class FirebaseLogEventsHelper {

    //Event: choose video type
    //parameter: action
    private static final String KEY_EVENT_CHOOSE_VIDEO_TYPE = "app_choose_video_type";

    //Event: choose video source
    //parameter: action
    private static final String KEY_EVENT_CHOOSE_VIDEO_SOURCE = "app_choose_video_source";

    //Event login: User property: login
    private static final String KEY_USER_PROPERTY_DEALER_LOGIN = "dealer_login";

    //Event login: User property: dealer Id
    private static final String KEY_USER_PROPERTY_DEALER_ID = "dealer_id";

    /**
     * The subscription is neither returned nor kept, so callers cannot cancel it or see its
     * outcome.
     */
    public static void logCrashlyticsUser(Context context) {
        FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();

        getCachedDealerInfo(context)
                .flatMap(dbDealerInfo -> {

                    // An id of -1 marks the sentinel from getCachedDealerInfo, so no keys are set
                    // for it. Returning false rather than an error still lets the chain go on to
                    // the music settings.
                    if (dbDealerInfo.getId() == -1) {
                        return Single.just(false);
                    }

                    //Dealer group info
                    fc.setUserId(String.valueOf(dbDealerInfo.getId()));
                    fc.setCustomKey("Name", dbDealerInfo.getName());
                    fc.setCustomKey("Login", dbDealerInfo.getLogin());

                    DBDealerInfo.Settings settings = dbDealerInfo.getSettings();
                    DBDealerInfo.NetworkSettings networkSettings = dbDealerInfo.getNetworkSettings();
                    // These database and preference reads run on the IO scheduler set further down
                    // the chain, not on the caller's thread.
                    DBPictureInPictureSettings pipSettings = DBHelper.getInstance(context).selectPictureInPictureSettings(dbDealerInfo.getId());
                    boolean isUseNativeSms = PreferencesHelper.getInstance(context).getUseNativeSMS();
                    boolean isStoreVideoInGallery = PreferencesHelper.getInstance(context).getStoreVideoGallery();

                    //Settings
                    if (settings != null) {

                        fc.setCustomKey("[Settings] Auto-login", settings.isAutoLogin());
                        fc.setCustomKey("[Settings] Use Phone SMS", isUseNativeSms);
                        fc.setCustomKey("[Settings] Store Vids in Photo Gallery", isStoreVideoInGallery);
                        fc.setCustomKey("[Settings] Voice Over Recording", settings.isVoiceOverRecording());
                        fc.setCustomKey("[Settings] Extract Photos", settings.isExtractPhotos());
                    }

                    //PiP
                    if (pipSettings != null) {
                        fc.setCustomKey("[Settings] PiP", pipSettings.isTurnedOn());
                        // Only position 0 is reported as "Lower left"; any other value is reported
                        // as "Upper left".
                        fc.setCustomKey("[Settings] PiP position", pipSettings.getPipPosition() == 0 ? "Lower left" : "Upper left");

                    }

                    //Network settings
                    if (networkSettings != null) {
                        fc.setCustomKey("[Network Settings] Facebook", networkSettings.isFacebookSignedIn());
                        // String concatenation turns a null user name or page id into the text
                        // "null" instead of throwing.
                        fc.setCustomKey("[Network Settings] Facebook User | Page", networkSettings.getFacebookUserName() + "|" + networkSettings.getFacebookPageId());
                        fc.setCustomKey("[Network Settings] Twitter", networkSettings.isTwitterSignedIn());
                        fc.setCustomKey("[Network Settings] Twitter User", networkSettings.getTwitterUserName() + "|" + networkSettings.getTwitterUserId());
                        fc.setCustomKey("[Network Settings] Youtube", networkSettings.isGoogleSignedIn());
                        fc.setCustomKey("[Network Settings] Youtube User", networkSettings.getGoogleUserName());
                    }

                    //Permission
                    fc.setCustomKey("[Permission] Storage granted", isStoragePermissionGranted(context));
                    // The permission keys are written whether or not the settings objects above
                    // were null, as long as a real dealer row exists.
                    fc.setCustomKey("[Permission] Camera granted", isCameraPermissionGranted(context));
                    fc.setCustomKey("[Permission] Audio record granted", isRecordAudioPermissionGranted(context));


                    return Single.just(true);
                })
                .flatMap(aBoolean -> getCachedMusicSettings(context))
                .flatMap(dbBackgroundMusicSettings -> {

                    // This is the same sentinel check as for the dealer: a dealer id of -1 means
                    // no music settings are stored, so these keys are skipped.
                    if (dbBackgroundMusicSettings.getDealerId() != -1) {
                        fc.setCustomKey("[Back.music Settings] No Music", dbBackgroundMusicSettings.isSilence());
                        fc.setCustomKey("[Back.music Settings] Music Track", dbBackgroundMusicSettings.getMusicTrackIndex());
                        fc.setCustomKey("[Back.music Settings] Keep Original audio", dbBackgroundMusicSettings.isKeepOriginalAudio());
                        fc.setCustomKey("[Back.music Settings] Music level", dbBackgroundMusicSettings.getMusicLevel());
                    }

                    return Single.just(true);
                })
                .doFinally(() -> logEventLogin(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    // Both callbacks are empty because the work happens as side effects in the
                    // flatMap steps, and a failure anywhere in the chain is dropped here.
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        //Do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Do nothing
                    }
                });
    }

    public static void logEventChooseVideoType(@NonNull Context context, String videoTypeName) {
        // A null or empty name returns early, so no breadcrumb and no event is recorded for it.
        if (TextUtils.isEmpty(videoTypeName))
            return;

        // The same name goes both to the Crashlytics log and to the Analytics event's action
        // parameter.
        Crashlytics.Companion.log(videoTypeName);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();

        bundle.putString("action", videoTypeName);
        mFirebaseAnalytics.logEvent(KEY_EVENT_CHOOSE_VIDEO_TYPE, bundle);
    }

    public static void logEventChooseVideoSource(@NonNull Context context, String videoSourceName) {

        // This uses the same guard and the same dual logging as logEventChooseVideoType, under a
        // different event name.
        if (TextUtils.isEmpty(videoSourceName))
            return;

        Crashlytics.Companion.log(videoSourceName);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();

        bundle.putString("action", videoSourceName);
        mFirebaseAnalytics.logEvent(KEY_EVENT_CHOOSE_VIDEO_SOURCE, bundle);
    }

    /**
     * This is called from doFinally, so it runs after the Crashlytics chain ends either way. No
     * scheduler is set on this subscription, so the lookup runs synchronously on the thread that
     * calls it.
     */
    private static void logEventLogin(@NonNull Context context) {

        getCachedDealerInfo(context)
                .subscribe(new DisposableSingleObserver<DBDealerInfo>() {
                    @Override
                    public void onSuccess(DBDealerInfo dbDealerInfo) {

                        if (dbDealerInfo == null) {
                            return;
                        }

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

                        // Analytics user properties stay attached to the events logged after this,
                        // tying them to this dealer's login and id.
                        mFirebaseAnalytics.setUserProperty(KEY_USER_PROPERTY_DEALER_LOGIN, dbDealerInfo.getLogin());
                        mFirebaseAnalytics.setUserProperty(KEY_USER_PROPERTY_DEALER_ID, String.valueOf(dbDealerInfo.getId()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        //do nothing
                    }
                });

    }

    /**
     * Wraps the blocking DBHelper read in a Single. A missing row becomes a DBDealerInfo with id
     * -1, because a Single may not emit null, so callers test that id instead of testing for null.
     */
    private static Single<DBDealerInfo> getCachedDealerInfo(@NonNull Context appContext) {

        return Single.create(emitter -> {

            // Skips the database read if the subscriber has already disposed before the emitter
            // runs.
            if (emitter.isDisposed())
                return;

            DBDealerInfo dbDealerInfo = DBHelper.getInstance(appContext)
                    .selectDealerInfo(PreferencesHelper.getInstance(appContext).getLoggedInDealerGroupId());

            emitter.onSuccess(
                    dbDealerInfo == null
                            ? new DBDealerInfo(-1, null, null, null, null, null)
                            : dbDealerInfo
            );
        });
    }

    /**
     * Uses the same pattern for the music settings: a missing row becomes an object whose dealer
     * id is -1, and logCrashlyticsUser checks that id before writing keys.
     */
    private static Single<DBBackgroundMusicSettings> getCachedMusicSettings(@NonNull Context appContext) {

        return Single.create(emitter -> {

            if (emitter.isDisposed())
                return;

            DBBackgroundMusicSettings musicSettingsDb = DBHelper.getInstance(appContext)
                    .selectBackgroundMusicSettings(PreferencesHelper.getInstance(appContext).getLoggedInDealerGroupId());

            emitter.onSuccess(
                    musicSettingsDb == null
                            ? new DBBackgroundMusicSettings(-1, false, -1, false, 0)
                            : musicSettingsDb
            );

        });
    }

    private static boolean isStoragePermissionGranted(@NonNull Context appContext) {
        // Below API 23, permissions are granted at install time, so this check reports true
        // without asking the system.
        return android.os.Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(appContext, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isCameraPermissionGranted(@NonNull Context appContext) {
        return android.os.Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(appContext, permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each permission check only reports whether the permission is held right now; none of them
     * requests it.
     */
    private static boolean isRecordAudioPermissionGranted(@NonNull Context appContext) {
        return android.os.Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(appContext, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

}

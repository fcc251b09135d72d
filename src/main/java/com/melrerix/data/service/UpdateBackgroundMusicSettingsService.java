/*
 * Writes a DBBackgroundMusicSettings object, passed as a parcelable extra, to the database on the
 * worker thread. onHandleIntent reads the settings and the optional ResultReceiver, fails with a
 * message when the settings are missing, and otherwise calls updateData. updateData passes the
 * object to DBHelper and turns the boolean it returns into RESULT_SUCCESS or RESULT_FAIL.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

public class UpdateBackgroundMusicSettingsService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_MUSIC_SETTINGS = "key.music.settings";

    private ResultReceiver mResultReceiver;
    private DBBackgroundMusicSettings mMusicSettings;


    public UpdateBackgroundMusicSettingsService() {
        super("update-background-music-settings");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mMusicSettings = extras.getParcelable(KEY_MUSIC_SETTINGS);

        // Nothing is written for missing settings; the caller gets RESULT_FAIL with a message
        // instead.
        if (mMusicSettings==null){
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Update failed: Music settings is null");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        updateData();
    }

    private void updateData() {

        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        // The object is handed over as received; this method does not read the stored settings
        // first.
        boolean isSettingsUpdated = dbHelper.updateBackgroundMusicSettings(mMusicSettings);


        // Without a receiver the update still happens, but no one is told the outcome.
        if (mResultReceiver != null) {
            if (isSettingsUpdated) {
                mResultReceiver.send(RESULT_SUCCESS, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Update music settings failed");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }
        }

    }

}

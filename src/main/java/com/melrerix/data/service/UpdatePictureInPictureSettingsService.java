/*
 * Writes picture-in-picture settings to the database and reports the result to an optional
 * ResultReceiver. onHandleIntent pulls the receiver and settings from the extras and returns
 * RESULT_FAIL with a message when the settings are missing. Otherwise updateData performs the
 * write and sends the success or failure result itself, so onHandleIntent has nothing left to do
 * after calling it.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBPictureInPictureSettings;

/**
 * <p>Update picture-in-picture settings</p>
 * <p/>
 * The result is sent to the receiver passed with KEY_RECEIVER.
 * <p/>
 */
public class UpdatePictureInPictureSettingsService extends IntentService {
    /**
     * Both extras travel as parcelables; KEY_PIP_SETTINGS must hold the settings object or the
     * request fails before any database work.
     */
    public final static String KEY_RECEIVER     = "key.receiver";
    public final static String KEY_PIP_SETTINGS = "key.pip.settings";

    private ResultReceiver               mResultReceiver;
    private DBPictureInPictureSettings mPipSettings;


    public UpdatePictureInPictureSettingsService() {
        super("update-picture-in-picture-settings");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        final Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mPipSettings = extras.getParcelable(KEY_PIP_SETTINGS);


        // Missing settings end the request here with RESULT_FAIL. No database call is made.
        if (mPipSettings == null) {
            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Update failed: PIP settings is null");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }

        updateData();
    }

    /**
     * Unlike its sibling services, this method owns the reporting step. It turns the boolean from
     * DBHelper.updatePictureInPictureSettings into the receiver call and returns nothing to its
     * caller.
     */
    private void updateData() {
          final DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
          boolean isUpdated = dbHelper.updatePictureInPictureSettings(mPipSettings);

          if (mResultReceiver != null) {
              // Success sends code 1 with a null bundle. Failure sends RESULT_FAIL with a
              // message.
              if (isUpdated) {
                  mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
              } else {
                  Bundle args = new Bundle();
                  args.putString("key.result.message", "Update PIP settings failed");
                  mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
              }
          }
      }

}

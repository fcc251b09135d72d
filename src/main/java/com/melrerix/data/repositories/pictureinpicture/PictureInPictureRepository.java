/*
 * Reads picture-in-picture settings from the database for the logged-in dealer group and saves
 * changes by starting a background service that reports back through a result receiver. The read
 * is synchronous and uses the group id taken from preferences on each call. The save returns at
 * once, and its outcome arrives later in the receiver, which turns the service's result code into
 * the caller's callbacks.
 */
package com.melrerix.data.repositories.pictureinpicture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBPictureInPictureSettings;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdatePictureInPictureSettingsService;
import com.melrerix.data.storage.PreferencesHelper;

public class PictureInPictureRepository implements IPictureInPictureRepository {
    private Context mAppContext;

    public PictureInPictureRepository(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public DBPictureInPictureSettings getPipSettings() {
        return DBHelper.getInstance(mAppContext).selectPictureInPictureSettings(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public void updatePipSettings(DBPictureInPictureSettings pipSettings, ISettingsUpdateCallbacks callbacks) {
        // new Handler() binds to the calling thread's Looper, so updatePipSettings must be called
        // on a thread that has one.
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // Codes other than fail and success are ignored, and a null callbacks object is
                // allowed and is simply never called.
                switch (resultCode) {
                    case ServiceResultReceiver.RESULT_FAIL:
                        //error
                        if (callbacks != null) {
                            // resultData is read without a null check here, so a failure must
                            // arrive with a bundle; if the message key is missing, the default
                            // text is used.
                            String errorMessage = resultData.getString("key.result.message", "Something went wrong");
                            callbacks.onFail(errorMessage);
                        }
                        break;

                    case ServiceResultReceiver.RESULT_SUCCESS:
                        //success
                        if (callbacks != null)
                            callbacks.onSuccess();
                        break;
                }
            }
        });

        Intent updatePipSettingsIntent = new Intent(mAppContext, UpdatePictureInPictureSettingsService.class);
        updatePipSettingsIntent.putExtra("key.pip.settings", pipSettings);
        updatePipSettingsIntent.putExtra("key.receiver", serviceResultReceiver);
        mAppContext.startService(updatePipSettingsIntent);
    }
}

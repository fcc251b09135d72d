/*
 * Reads and writes the logged-in dealer group's background music settings and finds predefined
 * music files. Reads go straight to DBHelper and StorageHelper on the calling thread. Updates are
 * handed to UpdateBackgroundMusicSettingsService through an Intent, and a ServiceResultReceiver
 * passes the outcome back to the caller's callbacks.
 */
package com.melrerix.data.repositories.backgroundmusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateBackgroundMusicSettingsService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;

public class BackgroundMusicRepository implements IBackgroundMusicsRepository {

    private Context mAppContext;

    public BackgroundMusicRepository(Context context) {
        mAppContext = context;
    }

    @Override
    public DBBackgroundMusicSettings getMusicSettings() {
        // The dealer group id is looked up on every call, so the settings follow whoever is logged
        // in at that moment, not whoever was logged in when this instance was made.
        int dealerId = PreferencesHelper
                .getInstance(mAppContext)
                .getLoggedInDealerGroupId();

        return DBHelper
                .getInstance(mAppContext)
                .selectBackgroundMusicSettings(dealerId);
    }

    @Override
    public void updateMusicSettings(final DBBackgroundMusicSettings musicSettings,
                                             final ISettingsUpdateCallbacks callbacks) {

        // new Handler() needs a Looper on the calling thread, so this method must run on such a
        // thread. The receiver is built before the Intent because it travels inside the Intent as
        // an extra.
        ServiceResultReceiver serviceResultReceiver =
                new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {
                        // Result codes other than success and fail are ignored. A null callbacks
                        // object is allowed, so a caller may start the update without listening
                        // for the result.
                        switch (resultCode) {
                            case ServiceResultReceiver.RESULT_SUCCESS:
                                if (callbacks != null) {
                                    callbacks.onSuccess();
                                }
                                break;

                            case ServiceResultReceiver.RESULT_FAIL: {
                                if (callbacks != null) {
                                    // When the service puts no message under the key, the fixed
                                    // fallback text is reported instead of null.
                                    callbacks.onFail(
                                            resultData.getString(
                                                    "key.result.message",
                                                    "Something went wrong"));
                                }
                            }
                            break;
                        }
                    }
                });

        Intent intent = new Intent(mAppContext, UpdateBackgroundMusicSettingsService.class);
        intent.putExtra("key.music.settings", musicSettings);
        intent.putExtra("key.receiver", serviceResultReceiver);
        mAppContext.startService(intent);

    }


    @Override
    public File getPredefinedMusicFile(int musicId) {
        return StorageHelper
                .get(mAppContext)
                .getBackgroundMusicFile(mAppContext, musicId);
    }
}

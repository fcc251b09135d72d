/*
 * Implements the voice recorder controls repository by reading from the database helper and
 * handing removal to a background service. The unfinished video form for the logged-in dealer
 * group is looked up once in the constructor. getUnfinishedVideoFormId therefore reflects the form
 * as it was when this object was built. Removal results come back from the service through a
 * ServiceResultReceiver and are turned into the caller's callbacks.
 */
package com.melrerix.data.repositories.voicerecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.service.RemoveTempVoiceOversService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.storage.PreferencesHelper;

import java.util.ArrayList;

public class VoiceRecorderControlsRepository implements IVoiceRecorderControlsRepository {

    private Context mAppContext;
    private DBVideoForm mVideoForm;

    public VoiceRecorderControlsRepository(Context appContext) {
        mAppContext = appContext;
        // This is the only query for the form; if no unfinished form exists, the field stays null
        // and getUnfinishedVideoFormId returns an empty string.
        mVideoForm = DBHelper.getInstance(mAppContext).selectUnFinishedForm(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public String getUnfinishedVideoFormId() {
        return mVideoForm != null ? mVideoForm.getFormId() : "";
    }

    @Override
    public ArrayList<DBTempVoiceOver> getVoiceOversList(String unFinishedVideoFormId) {
        return  DBHelper.getInstance(mAppContext).selectTempVoiceOvers(unFinishedVideoFormId);
    }

    @Override
    public void removeVoiceOversList(
            ArrayList<DBTempVoiceOver> voiceOversList,
            final IRemoveVoiceOversCallbacks removeVoiceOversCallbacks) {

        // new Handler() binds to the calling thread's looper, so this method must be called from a
        // thread that has one.
        ServiceResultReceiver receiver = new ServiceResultReceiver(
                new Handler(),
                new ServiceResultReceiver.Callbacks() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {

                        // Result codes other than these two fall through the switch, so neither
                        // callback fires for them.
                        switch (resultCode) {
                            case ServiceResultReceiver.RESULT_SUCCESS:
                                removeVoiceOversCallbacks.onSuccess();
                                break;

                            case ServiceResultReceiver.RESULT_FAIL:
                                String message = "";
                                if (resultData != null)
                                    message = resultData.getString("key.result.message");
                                removeVoiceOversCallbacks.onFail(message);
                                break;
                        }
                    }
                }
        );

        Intent serviceIntent = new Intent(mAppContext, RemoveTempVoiceOversService.class);
        serviceIntent.putExtra("key.receiver", receiver);
        serviceIntent.putExtra("key.voiceovers.list", voiceOversList);
        mAppContext.startService(serviceIntent);
    }
}

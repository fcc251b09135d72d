/*
 * Declares the contract for reading an unfinished video form's temporary voice-overs and removing
 * a list of them asynchronously.
 */
package com.melrerix.data.repositories.voicerecorder;

import com.melrerix.data.database.model.DBTempVoiceOver;

import java.util.ArrayList;

public interface IVoiceRecorderControlsRepository {

    String getUnfinishedVideoFormId();

    ArrayList<DBTempVoiceOver> getVoiceOversList(String unFinishedVideoForm);

    void removeVoiceOversList(
            ArrayList<DBTempVoiceOver> voiceOversList,
            IRemoveVoiceOversCallbacks removeVoiceOversCallbacks);

    /**
     * Receives the asynchronous removal result; onFail carries a text describing why removal
     * failed.
     */
    interface IRemoveVoiceOversCallbacks {
        void onSuccess();

        void onFail(String message);
    }


}

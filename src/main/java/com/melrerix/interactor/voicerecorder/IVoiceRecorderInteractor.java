/*
 * Contract for recording voice overs: it provides a file for a new recording, saves and lists
 * recordings, and exposes background music settings with the matching music file path.
 */
package com.melrerix.interactor.voicerecorder;

import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;
import com.melrerix.interactor.voicerecorder.model.TempVoiceOver;

import java.io.File;
import java.util.ArrayList;

public interface IVoiceRecorderInteractor {

    File getNewVoiceOverFilePath();

    ArrayList<TempVoiceOver> getRecordedVoiceOversList();

    void saveVoiceOver(TempVoiceOver tempVoiceOver, final ISaveVoiceOverCallbacks callbacks);

    BackgroundMusicSettings getBackgroundMusicSettings();

    String getBackgroundMusicFilePath();

    interface ISaveVoiceOverCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }
}

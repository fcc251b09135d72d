/*
 * Declares what a voice recorder needs: the unfinished video form id, a file for a new voice-over,
 * an asynchronous save, the list of recorded voice-overs, and background music settings and
 * tracks.
 */
package com.melrerix.data.repositories.voicerecorder;

import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBTempVoiceOver;

import java.io.File;
import java.util.ArrayList;

public interface IVoiceRecorderRepository {

        File getNewVoiceOverFilePath(String videoFormId);

        String getUnfinishedVideoFormId();

        void saveVoiceOver(
                String videoFormId,
                DBTempVoiceOver voiceOver,
                ISaveVoiceOverCallbacks saveVoiceOverCallbacks);

        ArrayList<DBTempVoiceOver> getRecordedVoiceOversList(String videoFormId);

        DBBackgroundMusicSettings getBackgroundMusicSettings();

        File getPredefinedMusicFile(int trackNumber);

    /**
     * Receives the asynchronous outcome of saveVoiceOver.
     */
    interface ISaveVoiceOverCallbacks {
        void onSuccess();

        void onFail(String message);
    }

}

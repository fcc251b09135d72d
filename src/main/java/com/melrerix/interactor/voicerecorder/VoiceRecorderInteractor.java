/*
 * Serves the voice recorder by wrapping VoiceRecorderRepository. Each recording operation first
 * looks up the unfinished video form id and passes it to the repository, so new files, saves and
 * listings all refer to that form. Models are converted between TempVoiceOver and DBTempVoiceOver.
 * Background music settings are converted for the UI and used to resolve a predefined music file.
 * Saving is asynchronous and passes the repository callbacks through to the caller.
 */
package com.melrerix.interactor.voicerecorder;

import android.content.Context;

import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.repositories.voicerecorder.IVoiceRecorderRepository;
import com.melrerix.data.repositories.voicerecorder.VoiceRecorderRepository;
import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;
import com.melrerix.interactor.voicerecorder.model.TempVoiceOver;

import java.io.File;
import java.util.ArrayList;

public class VoiceRecorderInteractor implements IVoiceRecorderInteractor {

    private IVoiceRecorderRepository mRepository;

    public VoiceRecorderInteractor(Context appContext) {
        mRepository = new VoiceRecorderRepository(appContext);
    }

    @Override
    public File getNewVoiceOverFilePath() {
        return mRepository.getNewVoiceOverFilePath(mRepository.getUnfinishedVideoFormId());
    }

    @Override
    public void saveVoiceOver(TempVoiceOver tempVoiceOver,
                              final ISaveVoiceOverCallbacks callbacks) {

        // The form id is fetched at call time, so a save goes to whichever form is unfinished when
        // this runs.
        mRepository.saveVoiceOver(
                mRepository.getUnfinishedVideoFormId(),
                convertToDBModel(tempVoiceOver),
                new IVoiceRecorderRepository.ISaveVoiceOverCallbacks() {
                    @Override
                    public void onSuccess() {
                        callbacks.onSuccess();
                    }

                    @Override
                    public void onFail(String errMessage) {
                        callbacks.onFail(errMessage);
                    }
                });
    }

    @Override
    public ArrayList<TempVoiceOver> getRecordedVoiceOversList() {
        // Unlike the controls interactor, this path returns an empty list rather than null when
        // there are no rows. It does need the repository to return a non-null list.
        return convertToUIModel(
                mRepository.getRecordedVoiceOversList(
                        mRepository.getUnfinishedVideoFormId()
                )
        );
    }

    @Override
    public BackgroundMusicSettings getBackgroundMusicSettings() {

        return convertToUIModel(mRepository.getBackgroundMusicSettings());

    }

    @Override
    public String getBackgroundMusicFilePath() {
        // Only the track index is read from the settings; the silence, original-audio and level
        // fields do not affect the path.
        BackgroundMusicSettings settings = getBackgroundMusicSettings();
        if (settings == null) {
            return null;
        }
        int musicTrackIndex = settings.getMusicTrackIndex();
        File musicFile = mRepository.getPredefinedMusicFile(musicTrackIndex);

        // A null file and a file absent from disk both give null.
        return (musicFile != null && musicFile.exists())
                ? musicFile.getAbsolutePath()
                : null;
    }

    //PRIVATE METHODS =============================================================================
    private DBTempVoiceOver convertToDBModel(TempVoiceOver tempVoiceOver) {
        if (tempVoiceOver == null) {
            return null;
        }

        // Uses the constructor without a voice id, so the UI model's id is not carried into the
        // saved record.
        return new DBTempVoiceOver(
                tempVoiceOver.getVoiceLocalPath(),
                tempVoiceOver.getStartRecordVideoTimePosition(),
                tempVoiceOver.getStopRecordVideoTimePosition(),
                tempVoiceOver.getStartRecordVideoClipPosition(),
                tempVoiceOver.getStopRecordVideoClipPosition()
        );
    }

    private ArrayList<TempVoiceOver> convertToUIModel(ArrayList<DBTempVoiceOver> dbVoiceOversList) {
        // Always returns a new list, which is empty for empty input. The input is iterated
        // directly, so it must not be null.
        ArrayList<TempVoiceOver> uiModelVoiceOversList = new ArrayList<>();
        TempVoiceOver uiModel;

        for (DBTempVoiceOver dbTempVoiceOver : dbVoiceOversList) {
            uiModel = new TempVoiceOver(
                    dbTempVoiceOver.getVoiceId(),
                    dbTempVoiceOver.getVoiceLocalPath(),
                    dbTempVoiceOver.getStartRecordVideoTimePosition(),
                    dbTempVoiceOver.getStopRecordVideoTimePosition(),
                    dbTempVoiceOver.getStartRecordVideoClipPosition(),
                    dbTempVoiceOver.getStopRecordVideoClipPosition()
            );

            uiModelVoiceOversList.add(uiModel);
        }

        return uiModelVoiceOversList;
    }

    private BackgroundMusicSettings convertToUIModel(DBBackgroundMusicSettings dbSettings) {
        if (dbSettings == null) {
            return null;
        }

        // Copies field by field. Null settings stay null so that getBackgroundMusicFilePath can
        // detect that none are stored.
        return new BackgroundMusicSettings(
                dbSettings.getDealerId(),
                dbSettings.isSilence(),
                dbSettings.getMusicTrackIndex(),
                dbSettings.isKeepOriginalAudio(),
                dbSettings.getMusicLevel());
    }

}

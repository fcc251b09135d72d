/*
 * Serves the picture-in-picture recorder: where to write the next clip, which clips exist, saving
 * a new clip, and which background music to play. Each clip operation first asks the repository
 * for the unfinished video form id, so files and clips belong to that form. Two private converter
 * overloads map between the database and presentation models, and the argument type picks which
 * one runs.
 */
package com.melrerix.interactor.pipvideorecorder;

import android.content.Context;

import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.repositories.pipvideorecorder.IPipVideoRecorderRepository;
import com.melrerix.data.repositories.pipvideorecorder.PipVideoRecorderRepository;
import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;
import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;

import java.io.File;
import java.util.ArrayList;

public class PipVideoRecorderInteractor implements IPipVideoRecorderInteractor {

    private IPipVideoRecorderRepository mRepository;

    public PipVideoRecorderInteractor(Context appContext) {
        mRepository = new PipVideoRecorderRepository(appContext);
    }

    @Override
    public File getNewPipVideoFilePath() {
        return mRepository.getNewPipVideoFilePath(mRepository.getUnfinishedVideoFormId());
    }

    @Override
    public ArrayList<TempPipVideo> getRecordedPipVideosList() {
        // The repository list goes through the list overload of convertToUIModel, which turns an
        // empty list into an empty list rather than null.
        return convertToUIModel(mRepository.getRecordedPipVideosList(mRepository.getUnfinishedVideoFormId()));
    }

    @Override
    public void savePipVideo(TempPipVideo tempVideo, final ISavePipVideoCallbacks callbacks) {

        // The form id is looked up on each save, so the clip is stored under whichever form is
        // unfinished at the moment of the call.
        mRepository.savePipVideo(mRepository.getUnfinishedVideoFormId(),  convertToDBModel(tempVideo), new IPipVideoRecorderRepository.ISavePipVideoCallbacks() {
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
    public BackgroundMusicSettings getBackgroundMusicSettings() {
        return convertToUIModel(mRepository.getBackgroundMusicSettings());
    }

    @Override
    public String getBackgroundMusicFilePath() {

        // The settings are reloaded from the repository on each call to get the current track
        // index.
        int musicTrackIndex = getBackgroundMusicSettings().getMusicTrackIndex();
        File bTrackFile = mRepository.getPredefinedMusicFile(musicTrackIndex);

        // Returns null when the repository has no file for the index or the file is missing on
        // disk, so callers get a path only for a file that existed at the time of the check.
        return (bTrackFile != null && bTrackFile.exists()) ? bTrackFile.getAbsolutePath() : null;

    }


    /**
     * Convert data objects: data layer into presentation layer
     */
    private BackgroundMusicSettings convertToUIModel(DBBackgroundMusicSettings dbSettings) {
        if (dbSettings == null)
            return null;

        return new BackgroundMusicSettings(
                dbSettings.getDealerId(),
                dbSettings.isSilence(),
                dbSettings.getMusicTrackIndex(),
                dbSettings.isKeepOriginalAudio(),
                dbSettings.getMusicLevel()
        );
    }


    /**
     * Convert data objects: presentation layer into data layer
     */
    private DBTempPipVideo convertToDBModel(TempPipVideo tempVideo) {
        if (tempVideo == null)
            return null;

        // The clip id is not passed on, because this DBTempPipVideo constructor takes only the
        // path and the four time positions.
        return new DBTempPipVideo(
                tempVideo.getVideoLocalPath(),
                tempVideo.getStartTimePositionOfMainVideo(),
                tempVideo.getStopTimePositionOfMainVideo(),
                tempVideo.getStartRecordVideoClipPosition(),
                tempVideo.getStopRecordVideoClipPosition()
        );
    }

    /**
     * Convert the list data objects: data layer into presentation layer
     */
    private ArrayList<TempPipVideo> convertToUIModel(ArrayList<DBTempPipVideo> dbPipVideosList) {
        ArrayList<TempPipVideo> uiPipVideosList = new ArrayList<>();

        for (DBTempPipVideo item : dbPipVideosList)
            uiPipVideosList.add(new TempPipVideo(
                    item.getPipVideoId(),
                    item.getVideoLocalPath(),
                    item.getStartTimePositionOfMainVideo(),
                    item.getStopTimePositionOfMainVideo(),
                    item.getStartRecordVideoClipPosition(),
                    item.getStopRecordVideoClipPosition()
            ));

        return uiPipVideosList;
    }


}

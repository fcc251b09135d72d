/*
 * Connects the voice recorder controls to VoiceRecorderControlsRepository and converts between
 * TempVoiceOver and DBTempVoiceOver lists. Each query first asks the repository for the unfinished
 * video form id and limits the voice over lookup to that form. The removal calls pass the
 * repository's success and failure on to the caller's callbacks, except the no-argument removal,
 * which discards the result. The only state is the repository, built once per instance from the
 * given context.
 */
package com.melrerix.interactor.voicerecorder;

import android.content.Context;

import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.repositories.voicerecorder.IVoiceRecorderControlsRepository;
import com.melrerix.data.repositories.voicerecorder.VoiceRecorderControlsRepository;
import com.melrerix.interactor.voicerecorder.model.TempVoiceOver;

import java.util.ArrayList;

public class VoiceRecorderControlsInteractor implements IVoiceRecorderControlsInteractor {

    private IVoiceRecorderControlsRepository mRepository;

    public VoiceRecorderControlsInteractor(Context appContext) {
        mRepository = new VoiceRecorderControlsRepository(appContext);
    }

    @Override
    public ArrayList<TempVoiceOver> getVoiceOversList() {
        // Returns null rather than an empty list when the form has no voice overs, because
        // convertToUIModel maps empty input to null.
        return convertToUIModel(
                mRepository.getVoiceOversList(
                        mRepository.getUnfinishedVideoFormId()
                )
        );
    }

    /**
     * Remove voice overs
     * @param voiceOversList Voice overs list to be removed
     * @param callbacks result callbacks
     */
    @Override
    public void removeVoiceOversList(ArrayList<TempVoiceOver> voiceOversList,
                                     final IRemoveVoiceOversCallbacks callbacks) {
        // Passes null to the repository when voiceOversList is null or empty, since
        // convertToDBModel returns null in both cases.
        mRepository.removeVoiceOversList(convertToDBModel(voiceOversList),
                new IVoiceRecorderControlsRepository.IRemoveVoiceOversCallbacks() {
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
    public void removeVoiceOversList() {

        // Deletes every voice over of the unfinished form, fetched already as DB models so no
        // conversion is needed. Both callbacks are empty, so the caller learns nothing of success
        // or failure.
        mRepository.removeVoiceOversList(
                mRepository.getVoiceOversList(mRepository.getUnfinishedVideoFormId()),
                new IVoiceRecorderControlsRepository.IRemoveVoiceOversCallbacks() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(String errMessage) {

                    }
                });
    }

    @Override
    public void redoVoiceOver(final IVoiceRecorderControlsRepository.IRemoveVoiceOversCallbacks callbacks) {
        // Performs the same removal as the no-argument overload, but the caller's repository-typed
        // callbacks receive the outcome.
        mRepository.removeVoiceOversList(
                mRepository.getVoiceOversList(mRepository.getUnfinishedVideoFormId()),
                new IVoiceRecorderControlsRepository.IRemoveVoiceOversCallbacks() {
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

    /**
     * Copies every field, including the voice id, so the repository receives the ids of the stored
     * rows. An empty list yields null rather than an empty list.
     */
    private ArrayList<DBTempVoiceOver> convertToDBModel(ArrayList<TempVoiceOver> tempVoiceOversList) {
        if (tempVoiceOversList == null || tempVoiceOversList.isEmpty()) {
            return null;
        }

        ArrayList<DBTempVoiceOver> dbModelVoiceOversList = new ArrayList<>();
        DBTempVoiceOver dbModel;

        for (TempVoiceOver tempVoiceOver : tempVoiceOversList) {
            dbModel = new DBTempVoiceOver(
                    tempVoiceOver.getVoiceId(),
                    tempVoiceOver.getVoiceLocalPath(),
                    tempVoiceOver.getStartRecordVideoTimePosition(),
                    tempVoiceOver.getStopRecordVideoTimePosition(),
                    tempVoiceOver.getStartRecordVideoClipPosition(),
                    tempVoiceOver.getStopRecordVideoClipPosition()
            );

            dbModelVoiceOversList.add(dbModel);
        }

        return dbModelVoiceOversList;
    }

    /**
     * Mirrors convertToDBModel: null or empty input gives null. Otherwise it builds a new list in
     * the same order, with one TempVoiceOver per row.
     */
    private ArrayList<TempVoiceOver> convertToUIModel(ArrayList<DBTempVoiceOver> dbTempVoiceOversList) {
        if (dbTempVoiceOversList == null || dbTempVoiceOversList.isEmpty()) {
            return null;
        }

        ArrayList<TempVoiceOver> uiModelVoiceOversList = new ArrayList<>();
        TempVoiceOver uiModel;

        for (DBTempVoiceOver dbTempVoiceOver : dbTempVoiceOversList) {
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
}

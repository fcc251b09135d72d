/*
 * Contract for listing and deleting the voice overs of the current unfinished video. Deletions
 * report their outcome asynchronously through callbacks, not through return values.
 */
package com.melrerix.interactor.voicerecorder;

import com.melrerix.data.repositories.voicerecorder.IVoiceRecorderControlsRepository;
import com.melrerix.interactor.voicerecorder.model.TempVoiceOver;

import java.util.ArrayList;

public interface IVoiceRecorderControlsInteractor {

    ArrayList<TempVoiceOver> getVoiceOversList();

    void removeVoiceOversList();

    void removeVoiceOversList(ArrayList<TempVoiceOver> voiceOversList,
                              final IRemoveVoiceOversCallbacks callbacks);

    /**
     * Takes the repository's callback type, not the IRemoveVoiceOversCallbacks declared below.
     */
    void redoVoiceOver(final IVoiceRecorderControlsRepository.IRemoveVoiceOversCallbacks callbacks);

    interface IRemoveVoiceOversCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }
}

package com.melrerix.interactor.pictureinpicture;

import com.melrerix.interactor.pictureinpicture.model.PictureInPictureSettings;

/**
 * Interactor to access to PictureInPictureRepository.
 * <p>
 *     Public interface to access to PictureInPictureRepository
 * </p>
 */
public interface IPictureInPictureInteractor {

    /**
     * Interface to receive callbacks from repository (after data succesfully saved ot error occured)
     */
    interface ISettingsUpdateCallbacks {
        /**
         * Called by the implementation only when a non-null callbacks object was passed.
         */
        void onSuccess();
        void onFail(String errMessage);
    }

    /**
     * Returns null when the repository has no stored settings.
     */
    PictureInPictureSettings getPipSettings();
    void updatePipSettings(PictureInPictureSettings settings, ISettingsUpdateCallbacks callbacks);

}

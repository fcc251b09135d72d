/*
 * Connects the picture-in-picture settings screen to its repository by converting between the
 * presentation model and the database model in both directions. Reads pass the repository result
 * through convertToUIModel. Writes convert the settings with convertToDBModel, which also adds the
 * dealer group id taken from preferences. They then give the repository an adapter that forwards
 * its outcome to the caller's callbacks.
 */
package com.melrerix.interactor.pictureinpicture;

import android.content.Context;

import com.melrerix.data.database.model.DBPictureInPictureSettings;
import com.melrerix.data.repositories.pictureinpicture.IPictureInPictureRepository;
import com.melrerix.data.repositories.pictureinpicture.PictureInPictureRepository;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.pictureinpicture.model.PictureInPictureSettings;

public class PictureInPictureInteractor implements IPictureInPictureInteractor {

    private Context mAppContext;
    private IPictureInPictureRepository mRepository;

    public PictureInPictureInteractor(Context appContext){
        mAppContext= appContext;
        // The repository is built here rather than passed in, so each interactor instance owns its
        // own repository created from the same context.
        mRepository= new PictureInPictureRepository(appContext);
    }


    @Override
    public PictureInPictureSettings getPipSettings() {
        return convertToUIModel(mRepository.getPipSettings());
    }

    @Override
    public void updatePipSettings(PictureInPictureSettings settings, final ISettingsUpdateCallbacks callbacks) {
        mRepository.updatePipSettings(convertToDBModel(settings), new IPictureInPictureRepository.ISettingsUpdateCallbacks() {
            @Override
            public void onSuccess() {
                // Callers may pass null callbacks, and the outcome is then dropped instead of
                // throwing.
                if (callbacks != null)
                    callbacks.onSuccess();
            }

            @Override
            public void onFail(String errMessage) {
                if (callbacks != null)
                    callbacks.onFail(errMessage);
            }
        });
    }


    /**
     * Convert data objects: data layer into presentation layer
     */
    private PictureInPictureSettings convertToUIModel(DBPictureInPictureSettings dbSettings) {
        if (dbSettings == null)
            return null;

        return new PictureInPictureSettings(dbSettings.isTurnedOn(), dbSettings.getPipPosition());
    }


    /**
     * Convert data objects: presentation layer into data layer
     */
    private DBPictureInPictureSettings convertToDBModel(PictureInPictureSettings settings) {

        if (settings == null)
            return null;


        // The group id is read when the settings are converted, so saved settings belong to
        // whichever dealer group is logged in when updatePipSettings runs.
        int dealerId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();

        return new DBPictureInPictureSettings(
                dealerId,
                settings.isTurnedOn(),
                settings.getPipPosition()
        );
    }
}

/*
 * Contract for reading the picture-in-picture settings and saving changed ones, with the save
 * outcome reported later through success or failure callbacks.
 */
package com.melrerix.data.repositories.pictureinpicture;

import com.melrerix.data.database.model.DBPictureInPictureSettings;

public interface IPictureInPictureRepository {
    DBPictureInPictureSettings getPipSettings();

    void updatePipSettings(DBPictureInPictureSettings pipSettings, ISettingsUpdateCallbacks callbacks);

    interface ISettingsUpdateCallbacks {
        void onSuccess();

        void onFail(String message);
    }
}

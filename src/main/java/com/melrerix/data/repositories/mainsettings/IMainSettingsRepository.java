/*
 * Declares reading the logged-in dealer's info and pushing updated settings, with the outcome
 * reported through success and failure callbacks.
 */
package com.melrerix.data.repositories.mainsettings;

import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;

public interface IMainSettingsRepository {

    DataDealerInfo getDealerInfo();

    void updateDealerSettings(DataDealerInfo ddi, ISettingsUpdateCallbacks listener);

    interface ISettingsUpdateCallbacks {
        void onSuccess();

        void onFail(String message);
    }

}

/*
 * Declares the data operations behind a list of video forms: reading, viewing and removing forms,
 * reading and updating the dealer's network sign-in settings, and checking free storage and form
 * state. Removal and settings updates return nothing; they report later through their own callback
 * interfaces, each with a success call and a failure call that carries a message.
 */
package com.melrerix.data.repositories.videoformslist;

import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;

import java.util.ArrayList;

public interface IVideoFormsListRepository {

    ArrayList<DBVideoForm> getVideoFormsList();

    void removeVideoForm(String videoFormId, IRemoveVideoFormCallbacks mFormCallbacks);

    interface IRemoveVideoFormCallbacks {
        void onSuccess();

        void onFail(String message);
    }

    void updateDealerNetworkSettings(DataDealerInfo.NetworkSettings networkSettings,
                                     IUpdateDealerSettingsCallbacks callbacks);

    interface IUpdateDealerSettingsCallbacks {
        void onSuccess();

        void onFail(String message);
    }

    boolean isGoogleUserSignedIn();

    DataDealerInfo.NetworkSettings getDealerNetworkSettings();

    DBVideoForm getVideoFormData(String videoFormId);

    void cacheVideoFormIdForView(String videoFormId);

    void clearCachedVideoFormIdForView();

    long getDeviceStorageFreeSpace();

    boolean isItNewVideoForm();
}

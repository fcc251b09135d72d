package com.melrerix.data.repositories.auth;

import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;

import io.reactivex.Single;

public interface IAuthRepository {

    /**
     * Get dealer info stored in local database
     *
     * @return Single with DBDealerInfo if info found in local database
     */
    Single<DBDealerInfo> getDealerInfoLocal();

    /**
     * Get dealer info from remote server and save it into local database
     *
     * @param login     Dealer login
     * @param password  Dealer password
     * @param callbacks Result callbacks
     */
    void getDealerInfo(final String login, final String password, IAuthResultCallbacks callbacks);

    /**
     * True only when the welcome was never shown and the logged-in dealer group has no cached
     * sellers.
     */
    boolean isNeedToShowGuide();


    /**
     * Callbacks for dealer info request
     */
    interface IAuthResultCallbacks {
        void onSuccess(DataDealerInfo dataDealerInfo);

        void onFail(String errMessage);

        /**
         * Called instead of onSuccess or onFail when the server reports the user is not
         * registered.
         */
        void onRequireRegistration(String registrationUrl);
    }

}

package com.melrerix.interactor.auth;

import com.melrerix.data.database.model.DBDealerInfo;

import io.reactivex.Single;

/**
 * Authorization interactor
 */
public interface IAuthInteractor {

    /**
     * Authorization callback
     */
    interface IAuthResultCallbacks {
        /**
         * Called only after the repository returned non-null dealer info.
         */
        void onSuccess();

        /**
         * Never empty: the implementation substitutes a default message.
         */
        void onFail(String errMessage);

        /**
         * The guide URL is passed through from the repository unchanged.
         */
        void onRequireRegistration(String userGuideUrl);
    }

    /**
     * Authorization
     *
     * @param accountId       account login
     * @param dealerCode      dealers code
     * @param listeners       callbacks listener
     */
    void doAuth(String accountId, String dealerCode, IAuthResultCallbacks listeners);

    /**
     * Check if user guide has to be shown
     *
     * @return true is need to show guide
     */
    boolean isNeedToShowGuide();

    /**
     * Get dealer info from local storage
     * @return Single<DBDealerInfo>
     */
    Single<DBDealerInfo> getDealerInfoLocal();
}

/*
 * Authorizes a dealer account by asking the repository for dealer info. It turns the repository's
 * three outcomes into the caller's success, failure or registration-required callbacks. The other
 * two methods read local state straight from the repository.
 */
package com.melrerix.interactor.auth;

import android.content.Context;
import android.text.TextUtils;

import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.repositories.auth.AuthRepository;
import com.melrerix.data.repositories.auth.IAuthRepository;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;

import io.reactivex.Single;

/**
 * Authorization interactor implementation
 */
public class AuthInteractor implements IAuthInteractor {
    private Context mAppContext;
    private IAuthRepository mRepository;

    public AuthInteractor(Context appContext) {
        this.mAppContext = appContext;
        mRepository = new AuthRepository(appContext);
    }

    @Override
    public void doAuth(String accountId, String dealerCode, final IAuthResultCallbacks callbacks) {
        mRepository.getDealerInfo(accountId, dealerCode, new IAuthRepository.IAuthResultCallbacks() {
            @Override
            public void onSuccess(DataDealerInfo dataDealerInfo) {
                // A success with null dealer info is still treated as a failed authorization, so
                // onSuccess fires only when info actually arrived.
                if (dataDealerInfo == null) {
                    if (callbacks != null)
                        callbacks.onFail("Something went wrong: failed authorization (dealer info is null)");

                } else {
                    if (callbacks != null)
                        callbacks.onSuccess();
                }
            }

            @Override
            public void onFail(String errMessage) {
                // TextUtils.isEmpty covers both null and the empty string, so the caller always
                // receives a non-empty failure message.
                if (callbacks != null)
                    callbacks.onFail(TextUtils.isEmpty(errMessage) ? "Something went wrong: failed authorization" : errMessage);
            }

            @Override
            public void onRequireRegistration(String userGuideUrl) {
                // The user guide URL is forwarded untouched. Every branch tolerates a null
                // callbacks argument by dropping the result.
                if (callbacks != null)
                    callbacks.onRequireRegistration(userGuideUrl);
            }
        });
    }

    @Override
    public boolean isNeedToShowGuide() {
        return mRepository.isNeedToShowGuide();
    }

    @Override
    public Single<DBDealerInfo> getDealerInfoLocal() {
        return mRepository.getDealerInfoLocal();
    }
}

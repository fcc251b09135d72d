/*
 * Implements the three boolean checks by passing each query straight to a repository built from
 * the given context, adding no logic or caching of its own.
 */
package com.melrerix.interactor.splash;

import android.content.Context;

import com.melrerix.data.repositories.splash.ISplashRepository;
import com.melrerix.data.repositories.splash.SplashRepository;

public class SplashInteractor implements ISplashInteractor {
    private ISplashRepository mRepository;

    public SplashInteractor(Context appContext) {
        // The repository is created once here, so every later query goes to this same instance.
        mRepository = new SplashRepository(appContext);
    }

    @Override
    public boolean isAutoLoginOn() {
        return mRepository.isAutoLoginOn();
    }

    @Override
    public boolean isGuideNotShown() {
        return mRepository.isGuideNotShown();
    }

    @Override
    public boolean isSalesListEmpty() {
        return mRepository.isSalesListEmpty();
    }


}

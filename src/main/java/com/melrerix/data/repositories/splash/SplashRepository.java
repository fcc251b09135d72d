/*
 * Answers startup checks from two sources: the preferences singleton (logged-in user, dealer
 * group, welcome flag) and the database helper (dealer settings, sellers list). Both are looked up
 * afresh on each call, so nothing is cached between calls.
 */
package com.melrerix.data.repositories.splash;

import android.content.Context;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.storage.PreferencesHelper;

import java.util.ArrayList;

public class SplashRepository implements ISplashRepository {
    private Context mAppContext;

    public SplashRepository(Context appContext) {
        this.mAppContext = appContext;
    }

    @Override
    public boolean isAutoLoginOn() {
        // User is logged in?
        int userId = PreferencesHelper.getInstance(mAppContext).getLoggedInUserId();

        // A user ID of -1 means nobody is logged in, so no database read happens.
        if (userId == -1) {
            return false;
        }

        //---Get dealer settings---
        int dealerId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();

        if (dealerId > -1) {
            DBDealerInfo dealerInfo = DBHelper.getInstance(mAppContext).selectDealerInfo(dealerId);
            // A missing dealer record or settings object gives false instead of an exception.
            return dealerInfo != null
                    && dealerInfo.getSettings() != null
                    && dealerInfo.getSettings().isAutoLogin();
        }

        return false;
    }

    @Override
    public boolean isGuideNotShown() {
        return !PreferencesHelper.getInstance(mAppContext).isWelcomeShown();
    }

    @Override
    public boolean isSalesListEmpty() {
        int loggedInDealerId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
        ArrayList<DBSellerContact> sellersList =
                DBHelper.getInstance(mAppContext).selectSellersList(loggedInDealerId);

        // A null list from the database counts as empty, as does a list with no entries.
        return sellersList == null || sellersList.isEmpty();
    }
}

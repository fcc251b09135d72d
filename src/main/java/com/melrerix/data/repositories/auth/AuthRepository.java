/*
 * Logs a dealer in against the remote API and caches the result locally. getDealerInfo checks
 * connectivity and calls doLogin. On success it clears the stored dealer group and user ids and
 * saves the dealer info through a background service. It then restores the ids and replaces the
 * cached sellers and dealers in an Rx chain on the io scheduler. The caller's callbacks learn the
 * outcome or that registration is needed. getDealerInfoLocal and isNeedToShowGuide read what was
 * cached, selected by the stored dealer group id, so they depend on a completed login.
 */
package com.melrerix.data.repositories.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.ApiDealerInfo;
import com.melrerix.data.network.model.RestApiAuth;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateDealerInfoService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.database.AppDatabase;
import com.melrerix.database.dao.DealerDao;
import com.melrerix.database.entity.DealerEntity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for authorization
 * <p>
 * Log debug "dvs_debug"
 */

public class AuthRepository implements IAuthRepository {

    /**
     * Used for preferences, database access, resources and starting services; the constructor
     * keeps whatever context is passed.
     */
    private Context mAppContext;

    public AuthRepository(Context ctx) {
        mAppContext = ctx;

    }

    /**
     * Get info of the logged in dealer group from local DB
     *
     * @return DBDealerInfo
     */
    @Override
    public Single<DBDealerInfo> getDealerInfoLocal() {

        // Single.create defers the lookup until subscription, so it runs on whichever scheduler
        // the subscriber chooses.
        return Single.create(emitter -> {
            if (emitter.isDisposed())
                return;

            int loggedInDealerGroupId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();

            DBDealerInfo dbDealerInfo = DBHelper.getInstance(mAppContext).selectDealerInfo(loggedInDealerGroupId);

            // A group id with no stored row, which may be the -1 set during an unfinished login,
            // ends the Single with an error instead of an empty value.
            if (dbDealerInfo != null)
                emitter.onSuccess(dbDealerInfo);
            else
                emitter.onError(new Throwable("User credentials not fount"));
        });

    }

    /**
     * Results arrive only through callbacks: onFail for offline, network or caching errors,
     * onRequireRegistration for unregistered users, and onSuccess only after the whole caching
     * chain completes.
     */
    @Override
    public void getDealerInfo(final String login,
                              final String password,
                              final IAuthResultCallbacks callbacks) {

        //-- do login on remote
        RestApiAuth.Request authRequest = new RestApiAuth.Request();
        authRequest.build(login, password);


        //-- Check internet connection
        if (!RestApiClient.isDeviceOnline(mAppContext)) {
            if (callbacks != null)
                callbacks.onFail(mAppContext.getResources().getString(R.string.message_check_internet_connection));
            return;
        }

        RestApiClient
                .getLesautomotiveClientInstance(mAppContext)
                .doLogin(authRequest, new RestApiClient.ICallBacks() {
                    @Override
                    public void onSuccess(int respCode, Object respBody) {
                        Log.d("dvs_debug", "getDealerInfo.onSuccess(): " + respBody.toString());


                        RestApiAuth.Response response = (RestApiAuth.Response) respBody;

                        // An unregistered user stops the flow here: nothing is cached and the
                        // stored ids keep their previous values.
                        if (!response.isUserRegistered()) {
                            //-- User is not registered
                            callbacks.onRequireRegistration(response.getRegistrationUrl());
                            return;
                        }

                        ApiDealerInfo networkDealerInfo = response.getDealer();
                        final DataDealerInfo dealerInfo = new DataDealerInfo(
                                response.getDealerGroupId(),
                                login,
                                networkDealerInfo.getApprovalCode(),
                                networkDealerInfo.getGoogleAnalyticsId());

                        dealerInfo.setLogin(login);
                        dealerInfo.setPass(password);


                        // Both ids are cleared before caching starts, so if saving fails the app
                        // no longer points at the previous group or user; they are set again only
                        // on the success path below.
                        PreferencesHelper.getInstance(mAppContext).setLoggedInDealerGroupId(-1);
                        PreferencesHelper.getInstance(mAppContext).setLoggedInUserId(-1);


                        //-- cache dealer info
                        ServiceResultReceiver serviceResultReceiver =
                                new ServiceResultReceiver(new Handler(), (resultCode, resultData) -> {
                                    //-- 1 - success, 0 - failure
                                    switch (resultCode) {
                                        // Order matters here: the user id is set first, then the
                                        // group id, then the seller and dealer cache, whose
                                        // completion is what finally reports success to the
                                        // caller.
                                        case ServiceResultReceiver.RESULT_SUCCESS:
                                            //-- successful
                                            cacheUserInfo(response.getUser());
                                            PreferencesHelper.getInstance(mAppContext)
                                                    .setLoggedInDealerGroupId(dealerInfo.getId());
                                            //-- To cached seller list
                                            cacheSellersContactList(
                                                    response.getUser().id,
                                                    dealerInfo,
                                                    response.getSellersList(),
                                                    response.getDealerList(),
                                                    callbacks);
                                            break;

                                        case ServiceResultReceiver.RESULT_FAIL:
                                            // The failure message falls back to a default when the
                                            // service returns none under the key.
                                            if (callbacks != null) {
                                                String errMessage =
                                                        resultData.getString("key.result.message", "Cannot save dealer info");
                                                callbacks.onFail(errMessage);
                                            }
                                            break;
                                    }
                                });


                        //-- run caching user credentials
                        cacheDealerInfo(dealerInfo, serviceResultReceiver);
                    }

                    @Override
                    public void onFail(final String errMessage) {
                        // A remote failure leaves the stored ids untouched, since the reset
                        // happens only on a successful response.
                        Log.d("dvs_debug", "getDealerInfo.onFail(): " + errMessage);

                        if (callbacks != null)
                            callbacks.onFail(TextUtils.isEmpty(errMessage) ? "Login failed. Something went wrong" : errMessage);
                    }
                });

    }

    /**
     * Checks whether the guide should be shown
     *
     * @return Return true if welcome was not shown and there are no sellers
     */
    @Override
    public boolean isNeedToShowGuide() {
        boolean isWelcomeShown = PreferencesHelper.getInstance(mAppContext).isWelcomeShown();

        int loggedInDealerGroupId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
        ArrayList<DBSellerContact> sellers = DBHelper.getInstance(mAppContext).selectSellersList(loggedInDealerGroupId);
        boolean isSellerListEmpty = sellers == null || sellers.isEmpty();

        // True only when the welcome has not been shown and the current group has no cached
        // sellers; a null list counts as empty.
        return !isWelcomeShown && isSellerListEmpty;
    }

    private void cacheDealerInfo(final DataDealerInfo dataDealerInfo,
                                 final ServiceResultReceiver serviceResultReceiver) {
        //-- Run save dealer info service
        Intent serviceIntent = new Intent(mAppContext, UpdateDealerInfoService.class);
        serviceIntent.putExtra("key.dealer.info", dataDealerInfo);
        serviceIntent.putExtra("key.receiver", serviceResultReceiver);
        mAppContext.startService(serviceIntent);
    }

    /**
     * A null user leaves the user id at the -1 set earlier.
     */
    private void cacheUserInfo(RestApiAuth.User user) {
        if (user == null)
            return;

        PreferencesHelper.getInstance(mAppContext).setLoggedInUserId(user.id);

    }


    private void cacheSellersContactList(int userId,
                                         DataDealerInfo dataDealerInfo,
                                         List<RestApiAuth.ApiDealerSeller> sallerList,
                                         List<ApiDealerInfo> dealerList,
                                         IAuthResultCallbacks callbacks) {

        // Deletion runs first, then the response list is converted and written, and then the
        // dealer table is replaced; an error in any step skips the rest and goes to onError.
        deleteSellersLocal()
                .toSingle(() -> sallerList)
                .map(items -> {
                    ArrayList<DBSellerContact> dbSellerContactList = new ArrayList<>();

                    int count = items.size();

                    for (int i = 0; i < count; i++) {
                        RestApiAuth.ApiDealerSeller apiDealerSeller = items.get(i);

                        //-- convert data for DB
                        int dealerZipNumeric = 0;
                        try {
                            // Prefixing "0" makes an empty zip parse as 0 and leaves digits
                            // unchanged, so "12345" becomes "012345" and then 12345. A null zip
                            // gives "0null", which fails to parse and keeps 0.
                            dealerZipNumeric = Integer.parseInt("0" + apiDealerSeller.zip);
                        } catch (NumberFormatException ignored) {
                        }

                        int id = 0;
                        try {
                            // The id is parsed the same way, so a missing or non-numeric id is
                            // stored as 0.
                            id = Integer.parseInt("0" + apiDealerSeller.id);
                        } catch (NumberFormatException ignored) {
                        }

                        //-- Prepend 0 to phone number if it is UA phone number
                        String phoneNumber = apiDealerSeller.phone;
                        // Only a nine-character number whose country is "ua" in any letter case
                        // gets the leading zero, e.g. "123456789" becomes "0123456789".
                        if (phoneNumber.length() == 9 &&
                                apiDealerSeller.country.toLowerCase().equals("ua")) {
                            phoneNumber = "0" + phoneNumber;
                        }

                        //-- create DB
                        DBSellerContact dbSellerContact = new DBSellerContact(
                                id,                                 //id
                                apiDealerSeller.userId,             //user_id
                                apiDealerSeller.firstName,          //first_name
                                apiDealerSeller.lastName,           //last_name
                                apiDealerSeller.address,            //address
                                apiDealerSeller.city,               //city
                                apiDealerSeller.state,              //state
                                apiDealerSeller.country,            //country
                                dealerZipNumeric,                   //zip_code
                                phoneNumber,                        //mobile_phone
                                apiDealerSeller.email,              //email
                                apiDealerSeller.crmEmail,           //crm_email
                                apiDealerSeller.website,            //website
                                "",                                 //signature
                                apiDealerSeller.avatarUrl,          //photo
                                i == 0,                             //isSalesRep
                                apiDealerSeller.title               //sales_title
                        );

                        dbSellerContactList.add(dbSellerContact);
                    }

                    return dbSellerContactList;
                })
                .flatMapCompletable(toCacheList -> addSellersLocal(dataDealerInfo.getId(), toCacheList))
                .andThen(insertDealersList(dealerList, userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (callbacks != null)
                            callbacks.onSuccess(dataDealerInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors without a message get the generic login-failure text.
                        String errMessage = e.getLocalizedMessage();
                        Log.d("dvs_debug", "getDealerInfo.onFail(): " + errMessage);

                        if (callbacks != null)
                            callbacks.onFail(
                                    TextUtils.isEmpty(errMessage) ? "Login failed. Something went wrong" : errMessage
                            );
                    }
                });
    }

    /**
     * Calls deleteAllSellerContactList with no group id before the new list is written.
     */
    private Completable deleteSellersLocal() {
        return Completable.create(emitter -> {
            if (emitter.isDisposed())
                return;

            //-- Clean existed saved list
            DBHelper.getInstance(mAppContext).deleteAllSellerContactList();
            emitter.onComplete();
        });
    }

    private Completable addSellersLocal(int dealerId, List<DBSellerContact> contactList) {
        // Like the other Completable.create blocks, it does nothing if already disposed at
        // subscription.
        return Completable.create(emitter -> {
            if (emitter.isDisposed())
                return;

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);

            //-- write all sellers into db
            for (DBSellerContact sellerContact : contactList) {
                // Each contact is written with the same dealer id, one call per seller.
                dbHelper.updateSellerContact(dealerId, sellerContact);
            }
            emitter.onComplete();
        });
    }

    private Completable insertDealersList(List<ApiDealerInfo> dealerList, int loggedInUserId) {
        // The database instance comes from the companion factory, not from Koin as in
        // AgreementEmailRepository.
        DealerDao dealerDao = AppDatabase.Companion.buildDatabase(mAppContext).dealerDao();

        return Single
                .just(dealerList)
                .map(items -> toLocalData(items, loggedInUserId))
                .flatMapCompletable(items -> dealerDao.deleteAndInsertAllObservable(loggedInUserId, items));
    }

    private List<DealerEntity> toLocalData(List<ApiDealerInfo> fromRemote,
                                           int loggedInUserId) {

        List<DealerEntity> localData = new ArrayList<>();

        // Each remote dealer becomes an entity keyed by the logged-in user id, with the last
        // constructor argument false; an empty response yields an empty list.
        for (ApiDealerInfo item : fromRemote) {
            localData.add(
                    new DealerEntity(
                            loggedInUserId,
                            item.getId(),
                            item.getName(),
                            false)
            );

        }

        return localData;
    }
}

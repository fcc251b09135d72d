/*
 * Fetches the vehicle makes list from the network and saves a selected make, both through one
 * repository created from the application context. Fetching checks connectivity first, then runs
 * the repository's create, call and handle steps in that order, each feeding its result to the
 * next. Both methods do their work on the IO scheduler and deliver results on the Android main
 * thread.
 */
package com.melrerix.interactor.vehiclemakes;

import android.content.Context;

import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.repositories.makeslist.IVehicleMakesRepository;
import com.melrerix.data.repositories.makeslist.VehicleMakesRepository;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.interactor.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class VehicleMakesInteractor implements IVehicleMakesInteractor {

    private Context mAppContext;

    private IVehicleMakesRepository mRepository;


    public VehicleMakesInteractor(Context appContext) {
        mAppContext = appContext;
        mRepository = new VehicleMakesRepository(appContext);
    }

    @Override
    public Single<ArrayList<DataVehicleMake>> getVehicleMakesList() {
        // Nothing runs until subscription, and no request is built when the device reports it is
        // offline.
        return RestApiClient.isDeviceOnlineRx(mAppContext)
                .flatMap(isInternetConnected -> {
                    if (isInternetConnected) {
                        return mRepository
                                .createRequestGetVehicleMakesList()
                                .flatMap(request -> mRepository.callRequestGetVehicleMakesList(request))
                                .flatMap(response -> mRepository.handleResponseGetVehicleMakesList(response));
                    } else {
                        // RxJava catches an exception thrown inside flatMap and emits it as
                        // onError, so subscribers receive this localized message as the error
                        // rather than a crash.
                        throw new RuntimeException(mAppContext.getResources().getString(R.string.message_check_internet_connection));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Single<Boolean> updateSelectedMake(DataVehicleMake vehicleMake) {
        return mRepository
                .updateVideoForm(vehicleMake)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Fetches the models for a vehicle make and saves a chosen model through a repository built from
 * the application context. Fetching checks connectivity first, settles which make to use, then
 * runs the repository's create, call and handle request steps in order. Work runs on the IO
 * scheduler and results arrive on the Android main thread.
 */
package com.melrerix.interactor.vehiclemodels;

import android.content.Context;

import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.data.repositories.modelslist.IVehicleModelsRepository;
import com.melrerix.data.repositories.modelslist.VehicleModelsRepository;
import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;
import com.melrerix.interactor.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class VehicleModelsInteractor implements IVehicleModelsInteractor {

    private Context mAppContext;

    private IVehicleModelsRepository mRepository;


    public VehicleModelsInteractor(Context appContext) {
        mAppContext = appContext;
        mRepository = new VehicleModelsRepository(appContext);
    }

    @Override
    public Single<ArrayList<DataVehicleModel>> getVehicleModelsList(DataVehicleMake vehicleMake) {
        return RestApiClient.isDeviceOnlineRx(mAppContext)
                .flatMap(isInternetConnected -> {
                    if (isInternetConnected) {

                        // A non-null make is used as given; null falls back to the make saved in
                        // the repository.
                        if (vehicleMake != null) {
                            return Single.just(vehicleMake);
                        } else {
                            return mRepository.getSavedVehicleMake();
                        }

                    } else {
                        // Thrown inside flatMap, this becomes the Single's error carrying the
                        // localized message, so neither the saved-make lookup nor the model
                        // request below runs.
                        throw new RuntimeException(mAppContext.getResources().getString(R.string.message_check_internet_connection));
                    }
                })
                .flatMap(make -> mRepository
                        .createRequestGetVehicleModelsList(make)
                        .flatMap(request -> mRepository.callRequestGetVehicleModelsList(request))
                        .flatMap(response -> mRepository.handleResponseGetVehicleModelsList(response))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Single<Boolean> updateSelectedModel(DataVehicleModel vehicleMake) {
        return mRepository
                .updateVideoForm(vehicleMake)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

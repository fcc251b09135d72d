/*
 * Declares asynchronous operations for fetching the vehicle models of a make and storing a chosen
 * model; each result arrives as an RxJava Single.
 */
package com.melrerix.interactor.vehiclemodels;

import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IVehicleModelsInteractor {

    Single<ArrayList<DataVehicleModel>> getVehicleModelsList(DataVehicleMake vehicleMake);

    Single<Boolean> updateSelectedModel(DataVehicleModel vehicleMake);
}

/*
 * Declares asynchronous operations for fetching a list of vehicle makes and storing a chosen make,
 * each returning a single-value RxJava stream.
 */
package com.melrerix.interactor.vehiclemakes;

import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IVehicleMakesInteractor {

    Single<ArrayList<DataVehicleMake>> getVehicleMakesList();

    Single<Boolean> updateSelectedMake(DataVehicleMake vehicleMake);
}

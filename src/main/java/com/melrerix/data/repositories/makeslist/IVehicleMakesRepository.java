package com.melrerix.data.repositories.makeslist;

import com.melrerix.data.network.model.RestApiVehicleMakes;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Three steps meant to be chained in this order: build the request, send it, then turn the server
 * response into the list of makes.
 */
public interface IVehicleMakesRepository {
    Single<RestApiVehicleMakes.Request> createRequestGetVehicleMakesList();

    Single<Response<RestApiVehicleMakes.Response>> callRequestGetVehicleMakesList(RestApiVehicleMakes.Request request);

    /**
     * Failures come out as an error of the returned Single, never as a null or empty list.
     */
    Single<ArrayList<DataVehicleMake>> handleResponseGetVehicleMakesList(Response<RestApiVehicleMakes.Response> response);

    /**
     * Update vehicle make name in db
     * @param vehicleMake selected instance of {@link DataVehicleMake}
     * @return true once the unfinished video form is updated or when there is none
     */
    Single<Boolean> updateVideoForm(DataVehicleMake vehicleMake);
}

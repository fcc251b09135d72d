/*
 * Declares the steps for picking a vehicle model as separate Singles: read the saved make, build a
 * request from it, call the API, turn the response into a model list, and store the chosen model
 * on the unfinished form.
 */
package com.melrerix.data.repositories.modelslist;

import com.melrerix.data.network.model.RestApiVehicleModels;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.Response;

public interface IVehicleModelsRepository {

    Single<DataVehicleMake> getSavedVehicleMake();

    /**
     * The types line up so that each step's result feeds the next one: a make gives a request, a
     * request gives a response, and a response gives the model list.
     */
    Single<RestApiVehicleModels.Request> createRequestGetVehicleModelsList(DataVehicleMake dataVehicleMake);

    Single<Response<RestApiVehicleModels.Response>> callRequestGetVehicleModelsList(RestApiVehicleModels.Request requestData);

    Single<ArrayList<DataVehicleModel>> handleResponseGetVehicleModelsList(Response<RestApiVehicleModels.Response> response);

    /**
     * Update Selected vehicle model for unfinished video form
     * @param dataVehicleModel Data Vehicle Model
     * @return Single
     */
    Single<Boolean> updateVideoForm(DataVehicleModel dataVehicleModel);
}

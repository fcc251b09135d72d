/*
 * Implements the vehicle-model steps around one piece of shared state, the unfinished video form
 * of the logged-in dealer group. The saved make is read from that form, and the make name becomes
 * the query parameters for a Retrofit call. The HTTP response is then checked and unwrapped to a
 * model list, and the chosen model is written back to the same form. Every step except the network
 * call is a Single built with Single.create, and each of these does nothing if it is already
 * disposed when it runs.
 */
package com.melrerix.data.repositories.modelslist;

import android.content.Context;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiVehicleModels;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;
import com.melrerix.data.storage.PreferencesHelper;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.Response;

public class VehicleModelsRepository implements IVehicleModelsRepository {
    private Context mAppContext;

    public VehicleModelsRepository(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public Single<DataVehicleMake> getSavedVehicleMake() {
        return Single.create(emitter -> {
            if(emitter.isDisposed()) return;

            // This object is emitted even when there is no unfinished form, so its name keeps
            // whatever value DataVehicleMake's constructor gives it, and the request is built from
            // that.
            DataVehicleMake dataVehicleMake = new DataVehicleMake();

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);
            int dealerGroupId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
            // The form lookup is scoped by the dealer group id stored in preferences;
            // updateVideoForm repeats the same lookup, so both act on the same form while it stays
            // unfinished.
            DBVideoForm videoForm = dbHelper.selectUnFinishedForm(dealerGroupId);
            if (videoForm != null)
                dataVehicleMake.setName(videoForm.getVehicleInfo().getMake());

            emitter.onSuccess(dataVehicleMake);

        });

    }

    @Override
    public Single<RestApiVehicleModels.Request> createRequestGetVehicleModelsList(DataVehicleMake dataVehicleMake) {
        return Single.create(emitter -> {
            if(emitter.isDisposed()) return;

            RestApiVehicleModels.Request request = new RestApiVehicleModels.Request();
            request.build(dataVehicleMake.getName());

            emitter.onSuccess(request);

        });
    }

    @Override
    public Single<Response<RestApiVehicleModels.Response>> callRequestGetVehicleModelsList(RestApiVehicleModels.Request requestData) {
        // Returns the Single from the Retrofit API interface directly, using the request's query
        // parameters; handleResponseGetVehicleModelsList is what checks its result.
        return RestApiClient.getInstanceJson(mAppContext)
                .getApiInterface()
                .getVehicleModelsObservable(requestData.getQueryParams());
    }

    @Override
    public Single<ArrayList<DataVehicleModel>> handleResponseGetVehicleModelsList(Response<RestApiVehicleModels.Response> response) {
        return Single.create(emitter -> {
            if(emitter.isDisposed()) return;

            // A RuntimeException thrown inside Single.create reaches the subscriber as onError, so
            // each check ends the chain with a message instead of emitting; for example, a 404
            // with error body x gives the message "[404] x".
            if (response == null)
                throw new RuntimeException("Network error. Response is empty. Please, try again");

            //unsuccessful response: report HTTP code and error body
            if (!response.isSuccessful())
                throw new RuntimeException(String.format("[%s] %s", response.code(), response.errorBody() != null ? response.errorBody().string() : ""));

            //handle data
            RestApiVehicleModels.Response responseBody = response.body();

            if (responseBody == null)
                throw new RuntimeException("Wrong server response. There is no data");

            // The body's model list is emitted as it is, with no filtering here.
            emitter.onSuccess(responseBody.getModelsList());

        });

    }

    /**
     * Update Selected vehicle model for unfinished video form
     * @param dataVehicleModel Data Vehicle Model
     * @return Single
     */
    @Override
    public Single<Boolean> updateVideoForm(DataVehicleModel dataVehicleModel) {
        return Single.create(emitter -> {
            if(emitter.isDisposed()) return;

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);
            int dealerGroupId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
            DBVideoForm videoForm = dbHelper.selectUnFinishedForm(dealerGroupId);

            // With no unfinished form nothing is written, yet true is still emitted, so true does
            // not mean that a form was changed.
            if (videoForm != null) {
                // Only the model name changes on the loaded form; dbHelper.updateVideoForm then
                // saves the whole form object.
                videoForm.getVehicleInfo().setModel(dataVehicleModel.getName());
                dbHelper.updateVideoForm(videoForm);
            }

            emitter.onSuccess(true);
        });

    }

}

package com.melrerix.data.repositories.makeslist;

import android.content.Context;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiVehicleMakes;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.data.storage.PreferencesHelper;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.Response;

@SuppressWarnings({"WeakerAccess", "UnusedAssignment"})
public class VehicleMakesRepository implements IVehicleMakesRepository {
    // Used to look up the DB helper, the preferences and the REST client on each call.
    private Context mAppContext;

    public VehicleMakesRepository(Context context) {
        mAppContext = context;
    }

    /**
     * Create GET-request for getting vehicle makes list
     *
     * @return instance of {@link Single<Request>}
     */
    @Override
    public Single<RestApiVehicleMakes.Request> createRequestGetVehicleMakesList() {
        // The request is built only on subscription, and nothing is built if the subscriber has
        // already been disposed.
        return Single.create(e -> {
            if (e.isDisposed()) return;

            final RestApiVehicleMakes.Request request = new RestApiVehicleMakes.Request();
            request.build();

            e.onSuccess(request);
        });
    }

    /**
     * Send GET-request for getting vehicle makes list
     *
     * @param request GET-request
     * @return instance of {@link Single<Response<RestApiVehicleMakes.Response>>}
     */
    @Override
    public Single<Response<RestApiVehicleMakes.Response>> callRequestGetVehicleMakesList(RestApiVehicleMakes.Request request) {
        return RestApiClient.getInstanceJson(mAppContext)
                .getApiInterface()
                .getVehicleMakesObservable(request.getQueryParams());
    }

    /**
     * Handle server response for getting vehicle makes list
     *
     * @param response server response
     * @return instance of {@link Single<ArrayList<DataVehicleMake>>}
     */
    @Override
    public Single<ArrayList<DataVehicleMake>> handleResponseGetVehicleMakesList(Response<RestApiVehicleMakes.Response> response) {
        // An exception thrown inside this lambda reaches the subscriber as onError, so each check
        // below ends the chain with its message.
        return Single.create(e -> {
            if (e.isDisposed()) return;

            if (response == null)
                throw new RuntimeException("Network error. Response is empty. Please, try again");

            // A non-2xx status gives "[code] " plus the error body text, e.g. "[500] " followed by
            // the body, or just "[500] " without one.
            if (!response.isSuccessful()) {
                throw new RuntimeException("[" + response.code() + "] "
                        + (response.errorBody() != null ? response.errorBody().string() : ""));
            }

            final RestApiVehicleMakes.Response wrappedResponse = response.body();
            if (wrappedResponse == null)
                throw new RuntimeException("Wrong server response. There is no data");

            // The list is passed on as is; RxJava 2 turns a null here into a NullPointerException
            // error.
            ArrayList<DataVehicleMake> makes = wrappedResponse.getMakesList();

            e.onSuccess(makes);
        });
    }

    /**
     * Update vehicle make name in db
     *
     * @param vehicleMake selected instance of {@link DataVehicleMake}
     * @return true once the unfinished video form is updated or when there is none
     */
    @Override
    public Single<Boolean> updateVideoForm(DataVehicleMake vehicleMake) {
        // Emits true both when the unfinished form was updated and when there is none; only
        // exceptions end in an error.
        return Single.create(e -> {

            if (e.isDisposed()) return;

            final DBHelper helper = DBHelper.getInstance(mAppContext);

            final PreferencesHelper preferencesHelper =
                    PreferencesHelper.getInstance(mAppContext);

            //get unfinished video form for logged in dealer group from DB
            final DBVideoForm videoForm = helper.selectUnFinishedForm(preferencesHelper
                    .getLoggedInDealerGroupId());

            //if there is unfinished video form...
            if (videoForm != null) {

                //...get related vehicle for this video form
                final DBVehicle vehicle = videoForm.getVehicleInfo();

                //set make name
                vehicle.setMake(vehicleMake.getName());

                //reset model since the make has changed
                vehicle.setModel("");

                //update vehicle info in DB
                helper.updateVideoForm(videoForm);

            }

            e.onSuccess(true);
        });

    }
}

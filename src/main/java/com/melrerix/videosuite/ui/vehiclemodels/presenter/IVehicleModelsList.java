/*
 * Contract between the vehicle models screen and its presenter: the view binds, refreshes and
 * reports a picked model through Presenter, and the presenter drives the progress, error and list
 * display through View.
 */
package com.melrerix.videosuite.ui.vehiclemodels.presenter;

import android.app.Activity;

import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;

import java.util.ArrayList;

public interface IVehicleModelsList {

    interface Presenter {

        void bindView(View view);

        void unBindView();

        void onRefresh();

        void onModelSelected(DataVehicleModel dataVehicleModel);
    }

    interface View {

        void hideError();

        void showProgress();

        void hideProgress();

        void showError(String errorMessage);

        void updateList(ArrayList<DataVehicleModel> list);

        Activity getActivity();
    }

}

/*
 * Declares the contract for a vehicle-makes list screen: the view shows progress, errors and a
 * list of makes, while the presenter attaches to a view, reloads data and reacts to a chosen make.
 */
package com.melrerix.videosuite.ui.vehiclemakes.presenter;

import android.app.Activity;

import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;

import java.util.ArrayList;

public interface IVehicleMakesList {

    interface View {
        Activity getActivity();

        void showProgress();

        void hideProgress();

        void hideError();

        void showError(String errMessage);

        void updateList(ArrayList<DataVehicleMake> makesList);
    }

    interface Presenter {

        void bindView(View view);

        void unBindView();

        void onRefresh();

        void onMakeSelected(DataVehicleMake dataVehicleMake);
    }
}

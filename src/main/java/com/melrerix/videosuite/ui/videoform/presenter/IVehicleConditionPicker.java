/*
 * Contract for the vehicle condition wheel picker. The presenter supplies items, maps a condition
 * string to a wheel position, and returns the chosen condition as a string.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;

import com.aigestudio.wheelpicker.model.WheelItem;

import java.util.ArrayList;

public interface IVehicleConditionPicker {

    interface View {

        Activity getActivity();

    }

    interface Presenter {

        ArrayList<WheelItem> getItemsList();

        int getSelectedListPosition(String selectedCondition);

        void setSelectedPosition(int wheelSelectedPosition);

        String getCondition();

    }
}

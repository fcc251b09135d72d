/*
 * Contract for the year wheel picker. The presenter maps an int year to a wheel position and
 * returns the chosen year.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import com.aigestudio.wheelpicker.model.WheelItem;

import java.util.ArrayList;

public interface IYearPicker {

    interface View {

    }

    interface Presenter {

        ArrayList<WheelItem> getItemsList();

        int getSelectedListPosition(int selectedYear);

        void setSelectedPosition(int wheelSelectedPosition);

        int getYear();

    }
}

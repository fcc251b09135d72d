/*
 * Builds wheel-picker items from the vehicle_conditions_list string-array resource and tracks the
 * wheel's selected index. getSelectedListPosition maps a stored condition to its index and records
 * it, setSelectedPosition follows the wheel as it moves, and getCondition turns the index back
 * into text. Index 0 stands for no condition and yields an empty string, so the first array entry
 * is never returned as a value.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.content.res.Resources;
import android.text.TextUtils;

import com.aigestudio.wheelpicker.model.WheelItem;
import com.melrerix.videosuite.R;

import java.util.ArrayList;

/**
 * Presenter for vehicle condition picker
 *
 */

public class VehicleConditionPickerPresenter implements IVehicleConditionPicker.Presenter {
    private IVehicleConditionPicker.View mView;
    private ArrayList<WheelItem> mItemsList;
    private int mWheelSelectedPosition;

    public VehicleConditionPickerPresenter(IVehicleConditionPicker.View view) {
        mView = view;

        //generate items list
        Resources res = mView.getActivity().getResources();
        String[] vehicleConditions = res.getStringArray(R.array.vehicle_conditions_list);

        mItemsList = new ArrayList<>();
        for (String itemStr : vehicleConditions) {
            mItemsList.add(new WheelItem(itemStr));
        }
    }


    @Override
    public ArrayList<WheelItem> getItemsList() {
        return mItemsList;
    }

    /**
     * Get position of item with passed condition string
     *
     * @param condition - vehicle condition string
     * @return condition position in the list
     */
    @Override
    public int getSelectedListPosition(String condition) {

        // Empty input and strings that match no item both fall back to index 0. getCondition reads
        // that index as "", so an unknown stored condition is cleared rather than kept.
        int position = 0;

        if (!TextUtils.isEmpty(condition)) {
            int i, itemsCount = mItemsList.size();

            for (i = 0; i < itemsCount; i++) {
                // The match is exact and case-sensitive against the resource text.
                if (mItemsList.get(i).getText().equals(condition)) {
                    position = i;
                    break;
                }
            }
        }

        mWheelSelectedPosition = position;
        return position;
    }

    @Override
    public void setSelectedPosition(int wheelPosition) {
        mWheelSelectedPosition = wheelPosition;
    }

    @Override
    public String getCondition() {
        if (mWheelSelectedPosition == 0) {
            return "";
        } else {
            return getItemsList().get(mWheelSelectedPosition).getText();
        }
    }
}

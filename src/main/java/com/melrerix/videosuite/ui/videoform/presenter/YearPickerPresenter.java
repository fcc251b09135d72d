/*
 * Fills a year wheel with descending years, from next calendar year down to 1900, and tracks the
 * selected index. getSelectedListPosition turns a stored year into an index and records it,
 * setSelectedPosition follows the wheel, and getYear parses the item text at the recorded index
 * back into a number.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import com.aigestudio.wheelpicker.model.WheelItem;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Presenter for year picker wheel
 *
 */

public class YearPickerPresenter implements IYearPicker.Presenter {

    private IYearPicker.View mView;
    private ArrayList<WheelItem> mItemsList;
    private int mWheelSelectedPosition;

    public YearPickerPresenter(IYearPicker.View view) {
        mView = view;
        mItemsList = new ArrayList<>();
        // Starting one above the current year Y puts Y+1 at index 0, Y at index 1 and 1900 last,
        // so the list holds Y-1898 items.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        while (year >= 1900) {
            mItemsList.add(new WheelItem(String.valueOf(year)));
            year--;
        }
    }

    @Override
    public ArrayList<WheelItem> getItemsList() {
        return mItemsList;
    }

    /**
     * Get position of item with selected year
     *
     * @param year - selected year, or 0 for the current year
     * @return position
     */
    @Override
    public int getSelectedListPosition(int year) {

        int position = 0;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // A year of 0 selects the current year, which sits at index 1. A year outside the list,
        // such as 1899, matches nothing and leaves index 0, which is next year.
        int selectedYear = (year != 0) ? year : currentYear;

        for (int i = 0, itemsCount = mItemsList.size(); i < itemsCount; i++) {
            if (mItemsList.get(i).getText().equals(String.valueOf(selectedYear))) {
                position = i;
                break;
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
    public int getYear() {
        // The text is parsed back with Integer.valueOf. An index set through setSelectedPosition
        // outside the list makes get throw.
        return Integer.valueOf(getItemsList().get(mWheelSelectedPosition).getText());
    }
}

/*
 * Turns the video form types from VideoFormInteractor into wheel items and keeps the chosen wheel
 * position. The item list is built in the same order as the type list, so one position indexes
 * both of them.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import com.aigestudio.wheelpicker.model.WheelItem;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.videosuite.App;

import java.util.ArrayList;

public class FormTypePickerPresenter implements IFormTypePicker.Presenter {

    private IFormTypePicker.View mView;
    /**
     * Same length and order as mTypesList, with one name per type.
     */
    private ArrayList<WheelItem> mItemsList;
    private int mWheelSelectedPosition;
    private ArrayList<VideoFormType> mTypesList;

    public FormTypePickerPresenter(IFormTypePicker.View view) {
        mView = view;
        mItemsList = new ArrayList<>();
        mTypesList = VideoFormInteractor.getInstance(App.getAppContext()).getVideoFormTypesList();
        int count = mTypesList.size();
        for (int i = 0; i < count; i++) {
            mItemsList.add(new WheelItem(mTypesList.get(i).getName()));
        }
    }

    @Override
    public ArrayList<WheelItem> getItemsList() {
        return mItemsList;
    }

    @Override
    public int getSelectedListPosition(String selectedType) {
        // When no item text matches, the position defaults to 0. With items "A", "B", "C", the
        // value "B" gives 1 and "Z" gives 0. The result also becomes the current selection.
        int position = 0;

        for (int i = 0, count = mItemsList.size(); i < count; i++) {
            if (mItemsList.get(i).getText().equals(selectedType)) {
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
    public VideoFormType getFormType() {
        // Works because item i was built from type i, so the wheel position picks the matching
        // type.
        return mTypesList.get(mWheelSelectedPosition);
    }
}

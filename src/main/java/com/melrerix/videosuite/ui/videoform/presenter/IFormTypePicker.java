/*
 * Contract for the form type wheel picker. The view declares nothing, and the presenter converts
 * between type names and wheel positions and returns the chosen type.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import com.aigestudio.wheelpicker.model.WheelItem;
import com.melrerix.interactor.videoform.model.VideoFormType;

import java.util.ArrayList;

public interface IFormTypePicker {

    interface View {

    }

    interface Presenter {

        ArrayList<WheelItem> getItemsList();

        int getSelectedListPosition(String selectedType);

        void setSelectedPosition(int wheelSelectedPosition);

        VideoFormType getFormType();

    }
}

/*
 * Contract for the template type list screen: the presenter supplies VideoFormType entries and
 * handles a chosen one.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.presenter;

import com.melrerix.interactor.videoform.model.VideoFormType;

import java.util.ArrayList;

public interface IMessageTemplateTypeList {

    interface Presenter{
        void onTypeSelected(VideoFormType item);
        ArrayList<VideoFormType> getTypesList();
    }

    interface View{

    }
}

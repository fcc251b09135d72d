/*
 * Serves the template type list: it reads VideoFormType entries from
 * MessageTemplateTypeListInteractor. When one is chosen, it stores the type's id through the
 * interactor and then posts EventOnShowMessageTemplateSourcesList on the default EventBus.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.presenter;

import com.melrerix.interactor.messagetemplateseditor.IMessageTemplateTypeListInteractor;
import com.melrerix.interactor.messagetemplateseditor.MessageTemplateTypeListInteractor;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.messagetemplateeditor.model.event.EventOnShowMessageTemplateSourcesList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessageTemplateTypeListPresenter implements IMessageTemplateTypeList.Presenter {

    private IMessageTemplateTypeList.View mView;
    private IMessageTemplateTypeListInteractor mInteractor;

    public MessageTemplateTypeListPresenter(IMessageTemplateTypeList.View view) {
        mView = view;
        mInteractor = new MessageTemplateTypeListInteractor(App.getAppContext());

    }

    @Override
    public ArrayList<VideoFormType> getTypesList() {
        return mInteractor.getTypesList();
    }

    @Override
    public void onTypeSelected(VideoFormType item) {
        // The item must be non-null; saving the id first means it is stored before the event moves
        // the flow to the source list.
        mInteractor.saveSelectedTypeId(item.getId());
        EventBus.getDefault().post(new EventOnShowMessageTemplateSourcesList());
    }
}

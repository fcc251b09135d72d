/*
 * Serves the template source list: it reads the sources from MessageTemplateSourceListInteractor.
 * When one is chosen, it stores the source's id through the interactor and then posts
 * EventOnShowMessageTemplateEditor on the default EventBus for a subscriber to open the editor.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.presenter;

import com.melrerix.interactor.messagetemplateseditor.IMessageTemplateSourceListInteractor;
import com.melrerix.interactor.messagetemplateseditor.MessageTemplateSourceListInteractor;
import com.melrerix.interactor.messagetemplateseditor.model.MessageTemplateSource;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.messagetemplateeditor.model.event.EventOnShowMessageTemplateEditor;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessageTemplateSourceListPresenter implements IMessageTemplateSourceList.Presenter {

    private IMessageTemplateSourceList.View mView;
    private IMessageTemplateSourceListInteractor mInteractor;

    public MessageTemplateSourceListPresenter(IMessageTemplateSourceList.View view) {
        mView = view;
        mInteractor = new MessageTemplateSourceListInteractor(App.getAppContext());
    }

    @Override
    public ArrayList<MessageTemplateSource> getSourcesList() {
        return mInteractor.getSourceList();
    }

    @Override
    public void onSourceSelected(MessageTemplateSource item) {
        // The item must be non-null; its id is stored before the event is posted, so the selection
        // is saved by the time any subscriber handles the event.
        mInteractor.saveSelectedSourceId(item.getId());
        EventBus.getDefault().post(new EventOnShowMessageTemplateEditor());

    }
}

/*
 * Contract for the template source list screen: the presenter supplies the sources and handles a
 * chosen one; the view declares nothing.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.presenter;

import com.melrerix.interactor.messagetemplateseditor.model.MessageTemplateSource;

import java.util.ArrayList;

public interface IMessageTemplateSourceList {
    interface Presenter{
        void onSourceSelected(MessageTemplateSource item);
        ArrayList<MessageTemplateSource> getSourcesList();
    }

    interface View{

    }
}

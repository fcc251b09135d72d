/*
 * Exposes the selected message template's body, source name and type name, and saves an edited
 * body, by passing each call to a repository built from the given Context. Saving wraps the
 * caller's callbacks in the repository's own callback interface, so the data layer's callback type
 * stays out of this interactor's API. Read calls return the repository's values unchanged.
 */
package com.melrerix.interactor.messagetemplateseditor;

import android.content.Context;

import com.melrerix.data.repositories.messagetemplateeditor.IMessageTemplateEditorRepository;
import com.melrerix.data.repositories.messagetemplateeditor.MessageTemplateEditorRepository;

public class MessageTemplateEditorInteractor implements IMessageTemplateEditorInteractor {

    private IMessageTemplateEditorRepository mRepository;

    public MessageTemplateEditorInteractor(Context appContext) {
        mRepository = new MessageTemplateEditorRepository(appContext);
    }

    @Override
    public String getTemplateBody() {
        return mRepository.getTemplateBodyText();
    }

    @Override
    public String getTemplateSourceName() {
        return mRepository.getTemplateSourceName();
    }

    @Override
    public String getTemplateTypeName() {
        return mRepository.getTemplateTypeName();
    }

    @Override
    public void saveTemplateBody(String text, final ISaveTemplateCallbacks callbacks) {
        // Each repository result is relayed unchanged to the matching caller callback, so
        // callbacks must be non-null by the time a result arrives.
        mRepository.saveTemplateBodyText(text, new IMessageTemplateEditorRepository.ISaveTemplateCallbacks() {
            @Override
            public void onSuccess(String msg) {
                callbacks.onSuccess(msg);
            }

            @Override
            public void onFail(String errMsg) {
                callbacks.onFail(errMsg);
            }
        });
    }
}

/*
 * Turns the repository's database type records into VideoFormType objects that carry only an id
 * and a name. It also hands the user's chosen type id back to the repository to store. The
 * repository is built from the Context given to the constructor.
 */
package com.melrerix.interactor.messagetemplateseditor;

import android.content.Context;

import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.repositories.messagetemplateeditor.IMessageTemplateTypeListRepository;
import com.melrerix.data.repositories.messagetemplateeditor.MessageTemplateTypeListRepository;
import com.melrerix.interactor.videoform.model.VideoFormType;

import java.util.ArrayList;

public class MessageTemplateTypeListInteractor implements IMessageTemplateTypeListInteractor {

    private IMessageTemplateTypeListRepository mRepository;

    public MessageTemplateTypeListInteractor(Context appContext) {
        mRepository = new MessageTemplateTypeListRepository(appContext);
    }

    @Override
    public ArrayList<VideoFormType> getTypesList() {
        ArrayList<DBVideoFormType> dbList = mRepository.getTypesList();
        ArrayList<VideoFormType> res = new ArrayList<>();
        // Each record becomes one VideoFormType with the same id and name, in the repository's
        // order; an empty list yields an empty list.
        for (DBVideoFormType templateType : dbList) {
            res.add(new VideoFormType(templateType.getId(), templateType.getName()));
        }
        return res;
    }

    @Override
    public void saveSelectedTypeId(int selectedItemId) {
        mRepository.saveSelectedTypeId(selectedItemId);
    }
}

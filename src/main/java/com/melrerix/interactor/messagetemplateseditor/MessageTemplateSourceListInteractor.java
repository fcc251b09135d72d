/*
 * Turns the repository's database source records into MessageTemplateSource objects that carry
 * only an id and a name. It also passes the user's chosen source id back to the repository for
 * storage. The repository is created from the Context given to the constructor.
 */
package com.melrerix.interactor.messagetemplateseditor;

import android.content.Context;

import com.melrerix.data.database.model.DBMessageTemplateSource;
import com.melrerix.data.repositories.messagetemplateeditor.IMessageTemplateSourceListRepository;
import com.melrerix.data.repositories.messagetemplateeditor.MessageTemplateSourceListRepository;
import com.melrerix.interactor.messagetemplateseditor.model.MessageTemplateSource;

import java.util.ArrayList;

public class MessageTemplateSourceListInteractor implements IMessageTemplateSourceListInteractor {

    private IMessageTemplateSourceListRepository mRepository;

    public MessageTemplateSourceListInteractor(Context appContext) {
        mRepository = new MessageTemplateSourceListRepository(appContext);
    }

    @Override
    public ArrayList<MessageTemplateSource> getSourceList() {
        ArrayList<DBMessageTemplateSource> dbList = mRepository.getSourceList();
        ArrayList<MessageTemplateSource> res = new ArrayList<>();
        // Keeps the repository's order and yields one entry per record, duplicates included; an
        // empty database list gives an empty result.
        for (DBMessageTemplateSource templateSource : dbList) {
            res.add(new MessageTemplateSource(templateSource.getId(), templateSource.getName()));
        }
        return res;
    }

    @Override
    public void saveSelectedSourceId(int selectedItemId) {
        mRepository.saveSelectedSourceId(selectedItemId);
    }
}

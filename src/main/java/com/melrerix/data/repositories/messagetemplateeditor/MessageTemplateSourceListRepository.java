package com.melrerix.data.repositories.messagetemplateeditor;

import android.content.Context;

import com.melrerix.data.database.model.DBMessageTemplateSource;
import com.melrerix.data.storage.PreferencesHelper;

import java.util.ArrayList;

/**
 * Lists sources and stores the chosen ID for the editor screen.
 */
public class MessageTemplateSourceListRepository implements IMessageTemplateSourceListRepository {

    private Context mAppContext;

    public MessageTemplateSourceListRepository(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Get list of message template sources.
     *
     * @return list of message template sources DB-models
     */
    @Override
    public ArrayList<DBMessageTemplateSource> getSourceList() {
        // Static call on the model class; the context is not used.
        return DBMessageTemplateSource.getSourcesList();
    }

    /**
     * Keep selected message template source.
     * <p>
     * The source name will appear on Message Template Editor screen.
     *
     * @param sourceId selected source ID
     */
    @Override
    public void saveSelectedSourceId(int sourceId) {
        // MessageTemplateEditorRepository reads this value only in its constructor.
        final PreferencesHelper prefsHelper = PreferencesHelper.getInstance(mAppContext);
        prefsHelper.setSelectedMessageTemplateSourceId(sourceId);
    }
}

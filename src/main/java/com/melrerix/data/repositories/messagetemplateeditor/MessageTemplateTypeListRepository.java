/*
 * Supplies the message template type list from a static DBVideoFormType call and saves the chosen
 * type ID to preferences, where MessageTemplateEditorRepository reads it.
 */
package com.melrerix.data.repositories.messagetemplateeditor;

import android.content.Context;

import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.storage.PreferencesHelper;

import java.util.ArrayList;

public class MessageTemplateTypeListRepository implements IMessageTemplateTypeListRepository {

    private Context mAppContext;

    public MessageTemplateTypeListRepository(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Get message template types list.
     *
     * @return array of DB-models for message template types.
     */
    @Override
    public ArrayList<DBVideoFormType> getTypesList() {
        return DBVideoFormType.getTypesList();
    }

    @Override
    public void saveSelectedTypeId(int selectedTypeId) {
        final PreferencesHelper prefsHelper = PreferencesHelper.getInstance(mAppContext);
        // The editor repository reads this ID only in its constructor, so an editor created before
        // this call keeps the old type.
        prefsHelper.setSelectedMessageTemplateTypeId(selectedTypeId);

    }
}

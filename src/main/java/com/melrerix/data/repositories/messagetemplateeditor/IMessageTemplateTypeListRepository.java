package com.melrerix.data.repositories.messagetemplateeditor;

import com.melrerix.data.database.model.DBVideoFormType;

import java.util.ArrayList;

public interface IMessageTemplateTypeListRepository {

    /**
     * Get message template types list.
     *
     * @return array of DB-models for message template types.
     */
    ArrayList<DBVideoFormType> getTypesList();

    /**
     * Stored in preferences; the editor repository reads it only when it is created.
     */
    void saveSelectedTypeId(int selectedTypeId);
}

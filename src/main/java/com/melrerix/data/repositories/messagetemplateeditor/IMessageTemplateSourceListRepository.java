package com.melrerix.data.repositories.messagetemplateeditor;

import com.melrerix.data.database.model.DBMessageTemplateSource;

import java.util.ArrayList;

/**
 * The chosen source is stored in preferences, where the editor repository reads it when it is
 * created.
 */
public interface IMessageTemplateSourceListRepository {

    /**
     * Get list of message template sources.
     *
     * @return list of message template sources DB-models
     */
    ArrayList<DBMessageTemplateSource> getSourceList();

    /**
     * Keep selected message template source.
     * <p>
     * The source name will appear on Message Template Editor screen.
     *
     * @param sourceId selected source ID
     */
    void saveSelectedSourceId(int sourceId);
}

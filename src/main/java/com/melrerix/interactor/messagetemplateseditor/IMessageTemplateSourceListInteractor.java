package com.melrerix.interactor.messagetemplateseditor;

import com.melrerix.interactor.messagetemplateseditor.model.MessageTemplateSource;

import java.util.ArrayList;

/**
 * Interface for interaction with the list of Message Template Sources
 */

public interface IMessageTemplateSourceListInteractor {
    /**
     * Get List of Message Template Sources
     *
     * @return - list of Message Template Sources
     */
    ArrayList<MessageTemplateSource> getSourceList();

    /**
     * Save selected Message Template Source ID
     *
     * @param selectedItemId Message Template Source selected by user
     */
    void saveSelectedSourceId(int selectedItemId);
}

package com.melrerix.interactor.messagetemplateseditor;

import com.melrerix.interactor.videoform.model.VideoFormType;

import java.util.ArrayList;

/**
 * Interface for interaction with the list of Message Template Types
 */
public interface IMessageTemplateTypeListInteractor {
    /**
     * Get List of Message Template Types
     *
     * @return - List of message template types
     */
    ArrayList<VideoFormType> getTypesList();

    /**
     * Save selected Message Template Type Id
     *
     * @param selectedItemId - selected Message Template Type Id
     */
    void saveSelectedTypeId(int selectedItemId);

}

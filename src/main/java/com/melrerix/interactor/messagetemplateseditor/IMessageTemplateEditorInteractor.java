package com.melrerix.interactor.messagetemplateseditor;

/**
 * Interface for interaction with Message Template Editor Repository
 */

public interface IMessageTemplateEditorInteractor {
    /**
     * Get selected template's text body
     *
     * @return - template's text body
     */
    String getTemplateBody();

    /**
     * Get selected Message Template Source Name
     *
     * @return - selected Message Template Source Name
     */
    String getTemplateSourceName();

    /**
     * Get selected Message Template Type Name
     *
     * @return - selected Message Template Type Name
     */
    String getTemplateTypeName();

    /**
     * Save template body text
     *
     * @param text     - template's text body
     * @param callback - result of saving
     */
    void saveTemplateBody(String text, ISaveTemplateCallbacks callback);

    /**
     * Callbacks for the method save template body text
     */
    interface ISaveTemplateCallbacks {
        /**
         * Called when text was successfully saved
         *
         * @param msg - message text
         */
        void onSuccess(String msg);

        /**
         * Called when text saving was failed
         *
         * @param errMsg - message text
         */
        void onFail(String errMsg);
    }
}

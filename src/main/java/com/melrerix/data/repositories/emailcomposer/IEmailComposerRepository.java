package com.melrerix.data.repositories.emailcomposer;

import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBVideoForm;

/**
 * Contract for the email composer. It remembers which video form is being composed, loads that
 * form with prepared email data, and saves edited email data asynchronously.
 */
public interface IEmailComposerRepository {

    /**
     * Update email data callbacks
     */
    interface IUpdateEmailDataResultCallbacks {
        void onSuccess();
        /**
         * errMessage may be empty or null when the service gave no text.
         */
        void onFail(String errMessage);
    }

    /**
     * Cache Video Form Fill ID
     * @param videoFormFillId Video Form Fill Id
     */
    void cacheEmailComposerVideoFormId(String videoFormFillId);

    /**
     * Get Video Form Fill ID from settings
     * @return Video Form Fill ID
     */
    String getEmailComposerVideoFormId();

    /**
     * Get video form data
     * @param videoFormId video form id
     * @return video form data
     */
    DBVideoForm getVideoFormData(String videoFormId);

    /**
     * Update EmailData
     * @param dbEmailData DB Email data for update
     * @param callbacks callbacks
     */
    void updateEmailData(DBEmailData dbEmailData,
                         final IUpdateEmailDataResultCallbacks callbacks);
}

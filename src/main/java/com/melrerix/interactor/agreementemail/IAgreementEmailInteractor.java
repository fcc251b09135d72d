/*
 * Declares reading the prepared email data and sending it. Success, or a failure message, is
 * reported through ISendEmailResultCallbacks.
 */
package com.melrerix.interactor.agreementemail;

import com.melrerix.interactor.videoform.model.EmailData;

public interface IAgreementEmailInteractor {

    interface ISendEmailResultCallbacks {
        void onSuccess();

        void onFail(String message);
    }

    EmailData getEmailData();

    void sendEmail(EmailData emailData, ISendEmailResultCallbacks callbacks);
}

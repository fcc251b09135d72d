/*
 * Supplies a prefilled agreement email and sends it asynchronously, reporting the outcome through
 * the nested callbacks.
 */
package com.melrerix.data.repositories.agreementemail;

import com.melrerix.data.database.model.DBEmailData;

public interface IAgreementEmailRepository {

    DBEmailData getEmailData();

    void sendAgreementEmail(DBEmailData dbEmailData, ISendEmailResultCallbacks callbacks);

    /**
     * Callbacks for email sending
     */
    interface ISendEmailResultCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

}

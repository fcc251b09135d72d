/*
 * Contract for the agreement screen's data: reading the form's text, contact and signature files,
 * saving the contact, and asynchronous signing and PDF steps. The outcomes of those steps arrive
 * through the nested callback interfaces.
 */
package com.melrerix.data.repositories.agreementdoc;

import com.melrerix.data.database.model.DBCustomerContact;

import java.io.File;

public interface IAgreementDocumentRepository {

    String getAgreementText();

    DBCustomerContact getCustomerContact();

    File getCustomerSignatureFile();

    File getSpouseSignatureFile();

    void updateCustomerContact(DBCustomerContact customerContact);

    void setReleaseSigned(boolean isSigned, IUpdateVideoFormResultCallbacks callback);

    void createPdfAgreement(ICreatePdfAgreementResultCallbacks callbacks);


    interface ICreatePdfAgreementResultCallbacks {

        void onSuccess();

        void onFail(String errMessage);

    }

    interface IUpdateVideoFormResultCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

}

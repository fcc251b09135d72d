/*
 * Declares the agreement document operations. Release-signed updates and PDF creation report
 * through two distinct success-or-failure listener types, and signature files are exposed only as
 * path strings.
 */
package com.melrerix.interactor.agreementdoc;

import com.melrerix.interactor.customercontact.model.CustomerContact;

public interface IAgreementDocumentInteractor {

    interface ICreatePdfAgreementResultCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

    interface IUpdateVideoFormResultCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

    void setReleaseSigned(boolean isReleaseSigned, IUpdateVideoFormResultCallbacks callbacks);

    String getAgreementText();

    CustomerContact getCustomerInfo();

    String getCustomerSignatureFilePath();

    String getSpouseSignatureFilePath();

    void updateCustomerContact(CustomerContact customerContact);

    void createPdfAgreement(ICreatePdfAgreementResultCallbacks callbacks);
}

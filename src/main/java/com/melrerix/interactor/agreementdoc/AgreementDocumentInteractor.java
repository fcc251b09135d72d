/*
 * Connects agreement-screen callers to an agreement document repository that it builds from the
 * application context. Reads (agreement text, customer contact, signature files) are synchronous
 * pass-throughs. Customer contacts are translated between the database model and the interactor
 * model, and signature files are reduced to absolute path strings. Release-signed updates and PDF
 * creation are asynchronous: each wraps the caller's callbacks in a repository-level callback that
 * forwards success, or the failure message unchanged.
 */
package com.melrerix.interactor.agreementdoc;

import android.content.Context;

import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.repositories.agreementdoc.AgreementDocumentRepository;
import com.melrerix.data.repositories.agreementdoc.IAgreementDocumentRepository;
import com.melrerix.interactor.customercontact.model.CustomerContact;

import java.io.File;

public class AgreementDocumentInteractor implements IAgreementDocumentInteractor {

    /**
     * Assigned only in the constructor, so every method works against the same repository
     * instance.
     */
    private IAgreementDocumentRepository mRepository;

    public AgreementDocumentInteractor(Context appContext) {
        mRepository = new AgreementDocumentRepository(appContext);
    }

    @Override
    public void setReleaseSigned(final boolean isReleaseSigned, final IUpdateVideoFormResultCallbacks callbacks) {
        // The caller's callbacks are dereferenced directly inside the adapter, so they must be
        // non-null.
        mRepository.setReleaseSigned(isReleaseSigned, new IAgreementDocumentRepository.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String errMessage) {
                callbacks.onFail(errMessage);
            }
        });
    }

    @Override
    public String getAgreementText() {
        return mRepository.getAgreementText();
    }

    @Override
    public CustomerContact getCustomerInfo() {
        // The repository contact is converted without a null check, so this relies on the
        // repository returning a contact.
        return convertToUIModel(mRepository.getCustomerContact());
    }

    @Override
    public String getCustomerSignatureFilePath() {
        File file = mRepository.getCustomerSignatureFile();
        // When the repository has no file, this returns null rather than a path, so callers must
        // handle null.
        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    public String getSpouseSignatureFilePath() {
        File file = mRepository.getSpouseSignatureFile();
        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    public void updateCustomerContact(CustomerContact customerContact) {
        // Both signature paths are copied back along with the ten constructor fields, so an update
        // carries whatever paths the caller's object holds.
        mRepository.updateCustomerContact(convertToDBModel(customerContact));
    }

    @Override
    public void createPdfAgreement(final ICreatePdfAgreementResultCallbacks callbacks) {
        mRepository.createPdfAgreement(new IAgreementDocumentRepository.ICreatePdfAgreementResultCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String errMessage) {
                callbacks.onFail(errMessage);
            }
        });
    }

    /**
     * Copies ten fields through the constructor in a fixed order, then sets the two signature
     * paths by setter, since they are not among the constructor arguments used here.
     */
    private CustomerContact convertToUIModel(DBCustomerContact dbCustomerContact) {
        CustomerContact ui = new CustomerContact(
                dbCustomerContact.getId(),
                dbCustomerContact.getFirstName(),
                dbCustomerContact.getLastName(),
                dbCustomerContact.getState(),
                dbCustomerContact.getCity(),
                dbCustomerContact.getCountry(),
                dbCustomerContact.getPhone(),
                dbCustomerContact.getEmail(),
                dbCustomerContact.getSpouseName(),
                dbCustomerContact.getAddress()
        );

        ui.setCustomerSignatureFilePath(dbCustomerContact.getCustomerSignatureFilePath());
        ui.setSpouseSignatureFilePath(dbCustomerContact.getSpouseSignatureFilePath());

        return ui;
    }

    private DBCustomerContact convertToDBModel(CustomerContact customerContact) {
        DBCustomerContact db = new DBCustomerContact(
                customerContact.getId(),
                customerContact.getFirstName(),
                customerContact.getLastName(),
                customerContact.getState(),
                customerContact.getCity(),
                customerContact.getCountry(),
                customerContact.getPhone(),
                customerContact.getEmail(),
                customerContact.getSpouseName(),
                customerContact.getAddress()
        );

        db.setCustomerSignatureFilePath(customerContact.getCustomerSignatureFilePath());
        db.setSpouseSignatureFilePath(customerContact.getSpouseSignatureFilePath());

        return db;
    }

}

/*
 * Serves the agreement-signing screen from the logged-in dealer group's unfinished video form,
 * which the constructor loads once and the other methods then read or replace. Reads of the
 * agreement text, recipient contact and signature files come straight from that cached form.
 * Updates go either directly to the database or to background services, started with an Intent
 * that carries the form and a result receiver. Each service result is mapped to the caller's
 * success or failure callback. After a successful PDF build the form is reloaded from the
 * database, so later reads see what the service stored. When there is no form, every method does
 * nothing or returns null or an empty string.
 */
package com.melrerix.data.repositories.agreementdoc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.service.CreatePdfService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateVideoFormDataService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;

public class AgreementDocumentRepository implements IAgreementDocumentRepository {

    private Context mAppContext;
    /**
     * Cached form; null when the group has no unfinished form, and replaced by the reloads in
     * updateCustomerContact and the PDF success path, either of which can also leave it null.
     */
    private DBVideoForm mVideoForm;


    public AgreementDocumentRepository(Context appContext) {
        mAppContext = appContext;

        // Looked up only here, so a form created or finished later is not seen by this instance;
        // the group id comes from the stored login preferences.
        mVideoForm = DBHelper.getInstance(mAppContext)
                .selectUnFinishedForm(
                        PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId()
                );


    }

    @Override
    public void setReleaseSigned(boolean isSigned, final IUpdateVideoFormResultCallbacks callbacks) {
        // Without a form the callbacks are never invoked, so a caller waiting on them gets no
        // answer.
        if (mVideoForm == null)
            return;

        // Only the in-memory copy changes here; it is persisted through the service started in
        // updateFormIntoDb, which receives the whole form.
        mVideoForm.setFormSigned(isSigned);

        updateFormIntoDb(mVideoForm, callbacks);

    }

    @Override
    public String getAgreementText() {
        return mVideoForm != null ? mVideoForm.getAgreementText(mAppContext) : "";
    }

    @Override
    public DBCustomerContact getCustomerContact() {
        return mVideoForm != null ? mVideoForm.getRecipientInfo() : null;
    }

    @Override
    public File getCustomerSignatureFile() {
        if (mVideoForm == null)
            return null;

        // The file is chosen by the form id plus a role tag, so the customer and spouse signatures
        // of one form resolve to separate files.
        return StorageHelper
                .get(mAppContext)
                .getNewAgreementSignatureFile(mVideoForm.getFormId(), "customer");
    }

    @Override
    public File getSpouseSignatureFile() {
        if (mVideoForm == null)
            return null;

        return StorageHelper
                .get(mAppContext)
                .getNewAgreementSignatureFile(mVideoForm.getFormId(), "spouse");
    }

    @Override
    public void updateCustomerContact(DBCustomerContact customerContact) {
        //Update data from presenter in video form and save it into DB
        //update form's data
        if (mVideoForm == null)
            return;
        // Re-reads the stored row so the contact is written onto the database copy rather than the
        // cached one, which may be older; if the row is gone the cache becomes null and nothing is
        // saved.
        mVideoForm = DBHelper.getInstance(mAppContext).selectVideoForm(mVideoForm.getFormId());
        if (mVideoForm == null)
            return;

        mVideoForm.setRecipientInfo(customerContact);
        // Saved by a direct DBHelper call rather than through a service, and no callback reports
        // the outcome.
        DBHelper.getInstance(mAppContext).updateVideoForm(mVideoForm);
    }

    @Override
    public void createPdfAgreement(final ICreatePdfAgreementResultCallbacks callbacks) {

        if (mVideoForm == null)
            return;

        //-- Run service here
        ServiceResultReceiver serviceResultReceiver =
                new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {
                        //-- 1 - success, 0 - failure
                        switch (resultCode) {
                            case ServiceResultReceiver.RESULT_SUCCESS:
                                // Reloads the form so whatever the PDF service saved is visible to
                                // later calls on this repository.
                                mVideoForm = DBHelper.getInstance(mAppContext)
                                        .selectVideoForm(mVideoForm.getFormId());
                                callbacks.onSuccess();
                                break;

                            case ServiceResultReceiver.RESULT_FAIL:
                                // A failure without a result bundle reports an empty message.
                                String errMessage = resultData != null ?
                                        resultData.getString("key.result.message")
                                        : "";
                                callbacks.onFail(errMessage);
                                break;
                        }
                    }
                });

        Intent createPdfIntent = new Intent(mAppContext, CreatePdfService.class);
        createPdfIntent.putExtra("key.video.form", mVideoForm);
        createPdfIntent.putExtra("key.receiver", serviceResultReceiver);

        mAppContext.startService(createPdfIntent);

    }

    /**
     * Used by setReleaseSigned: it hands the form to the update service and maps the result code
     * to the callbacks; unlike the PDF path, it does not reload the cache afterwards.
     */
    private void updateFormIntoDb(DBVideoForm videoForm, final IUpdateVideoFormResultCallbacks callbacks) {

        ServiceResultReceiver serviceResultReceiver =
                new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {
                        //-- 1 - success, 0 - failure
                        switch (resultCode) {
                            case ServiceResultReceiver.RESULT_SUCCESS:
                                callbacks.onSuccess();
                                break;

                            case ServiceResultReceiver.RESULT_FAIL:
                                String errMessage = resultData != null ?
                                        resultData.getString("key.result.message")
                                        : "";
                                callbacks.onFail(errMessage);
                                break;
                        }
                    }
                });

        Intent updateDataIntent = new Intent(mAppContext, UpdateVideoFormDataService.class);
        updateDataIntent.putExtra("key.video.form", videoForm);
        updateDataIntent.putExtra("key.receiver", serviceResultReceiver);

        mAppContext.startService(updateDataIntent);

    }

}

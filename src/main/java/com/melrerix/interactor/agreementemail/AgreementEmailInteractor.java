/*
 * Prepares and sends the agreement email by translating between the database email model and the
 * interactor email model around a repository built from the application context. getEmailData
 * reads synchronously. sendEmail converts the outgoing message and adapts the repository's
 * asynchronous result into the caller's callbacks, passing the failure message through unchanged.
 */
package com.melrerix.interactor.agreementemail;

import android.content.Context;

import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.repositories.agreementemail.AgreementEmailRepository;
import com.melrerix.data.repositories.agreementemail.IAgreementEmailRepository;
import com.melrerix.interactor.videoform.model.EmailData;

public class AgreementEmailInteractor implements IAgreementEmailInteractor {
    private IAgreementEmailRepository mRepository;

    public AgreementEmailInteractor(Context appContext) {
        mRepository = new AgreementEmailRepository(appContext);
    }

    @Override
    public EmailData getEmailData() {
        return convertToUIModel(mRepository.getEmailData());
    }

    @Override
    public void sendEmail(EmailData videoFormEmail, final ISendEmailResultCallbacks callbacks) {
        // The callbacks are called without a null check here, unlike the auth and music
        // interactors, so callers must pass a listener.
        mRepository.sendAgreementEmail(convertToDBModel(videoFormEmail), new IAgreementEmailRepository.ISendEmailResultCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String message) {
                callbacks.onFail(message);
            }
        });
    }

    /**
     * Copies eight values in the same order that convertToDBModel uses, so the two conversions
     * mirror each other. It expects a non-null repository result, because the getters are called
     * directly.
     */
    private EmailData convertToUIModel(DBEmailData dbEmailData) {
        return new EmailData(dbEmailData.getVideoFormId(),
                dbEmailData.getFrom(),
                dbEmailData.getTo(),
                dbEmailData.getCc(),
                dbEmailData.getReplyTo(),
                dbEmailData.getSubject(),
                dbEmailData.getBody(),
                dbEmailData.getAttachFilePath());
    }

    private DBEmailData convertToDBModel(EmailData videoFormEmail) {
        return new DBEmailData(videoFormEmail.getVideoFormId(),
                videoFormEmail.getFrom(),
                videoFormEmail.getTo(),
                videoFormEmail.getCc(),
                videoFormEmail.getReplyTo(),
                videoFormEmail.getSubject(),
                videoFormEmail.getBody(),
                videoFormEmail.getAttachFilePath());

    }
}

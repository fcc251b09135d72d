/*
 * Prepares and sends the email that carries a signed agreement. getEmailData builds a draft from
 * the logged-in group's unfinished form and its sender contact, and from the group's signed-form
 * email setting. It also uses the first checked dealer in the AppDatabase obtained through Koin,
 * plus the subject and body string resources with their tags filled in. sendAgreementEmail then
 * passes the possibly edited data to a background service and reports the service's result code
 * through the caller's callbacks.
 */
package com.melrerix.data.repositories.agreementemail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.service.SendAgreementService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.database.AppDatabase;
import org.koin.java.KoinJavaComponent;
import com.melrerix.database.entity.DealerEntity;

import java.util.List;

public class AgreementEmailRepository implements IAgreementEmailRepository {

    private static final int AGREEMENT_EMAIL_SUBJECT = R.string.template_email_editor_agreement_subject;
    private static final int AGREEMENT_EMAIL_BODY = R.string.template_email_editor_agreement_body;

    private Context mAppContext;
    private DBHelper mDBHelper;

    public AgreementEmailRepository(Context appContext) {
        mAppContext = appContext;
        mDBHelper = DBHelper.getInstance(mAppContext);
    }


    @Override
    public DBEmailData getEmailData() {
        int loggedInDealerGroupId = PreferencesHelper.getInstance(mAppContext)
                .getLoggedInDealerGroupId();

        //-- find unfinished Form
        DBVideoForm videoForm = mDBHelper.selectUnFinishedForm(loggedInDealerGroupId);

        // With no unfinished form or no sender contact there is nothing to send, so the caller
        // gets null instead of partial data.
        if (videoForm == null)
            return null;

        //-- sales rep contact
        DBSellerContact sellerContact = videoForm.getSenderInfo();

        if (sellerContact == null)
            return null;


        //-- get dealer info from DB (prepared for email)
        DBDealerInfo dealerInfo = mDBHelper.selectDealerInfo(loggedInDealerGroupId);
        // Stays empty when the group has no stored dealer info or no settings.
        String dealerEmail = "";

        if (dealerInfo != null && dealerInfo.getSettings() != null)
            dealerEmail = dealerInfo.getSettings().getEmailSignedForm();

        //-- Get dealer info
        int loggedUserId = PreferencesHelper.getInstance(mAppContext).getLoggedInUserId();
        // Only the first dealer of the user's checked list is used; with none checked, the
        // dealer-name tag becomes empty.
        List<DealerEntity> checkedDealers = KoinJavaComponent.<AppDatabase>get(AppDatabase.class).dealerDao()
                .selectChecked(loggedUserId);
        DealerEntity dealerEntity = checkedDealers.isEmpty() ? null : checkedDealers.get(0);


        //-- email default templates
        Resources resources = mAppContext.getResources();
        String agreementEmailSubject = resources.getString(AGREEMENT_EMAIL_SUBJECT);

        //-- Prepare agreement email body
        //-- Replace tags: dealer's name, customer's name
        String agreementEmailBody = replaceTags(
                videoForm.getRecipientInfo(),
                dealerEntity,
                resources.getString(AGREEMENT_EMAIL_BODY)
        );


        // The dealer's signed-form address fills two consecutive fields, the field after them is
        // left empty, and the last value is the form's stored agreement file path.
        return new DBEmailData(
                videoForm.getFormId(),
                sellerContact.getEmail(),
                dealerEmail,
                dealerEmail,
                "",
                agreementEmailSubject,
                agreementEmailBody,
                videoForm.getAgreementFilePath()
        );
    }

    @Override
    public void sendAgreementEmail(DBEmailData dbEmailData,
                                   final ISendEmailResultCallbacks callbacks) {


        //-- Run service here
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
                                // Falls back to a generic message when the service sent none under
                                // this key.
                                String errMessage = resultData.getString("key.result.message", "Something went wrong");
                                callbacks.onFail(errMessage);
                                break;
                        }
                    }
                });

        //-- Send agreement email
        Intent sendEmailIntent = new Intent(mAppContext, SendAgreementService.class);
        sendEmailIntent.putExtra("key.receiver", serviceResultReceiver);
        sendEmailIntent.putExtra("key.email.data", dbEmailData);
        mAppContext.startService(sendEmailIntent);

    }

    //------- Utils ------------------------------------------------------------------------------
    private String replaceTags(DBCustomerContact customerContact,
                               DealerEntity dealerInfo,
                               String emailBody) {

        // String.replace swaps every occurrence, so for example the body "Hi @customerFirstName,
        // from @dealerName" with first name "Sam" and no checked dealer becomes "Hi Sam, from ".
        return emailBody.replace(
                "@customerFirstName",
                customerContact != null ? customerContact.getFirstName() : "")
                .replace("@dealerName",
                        dealerInfo != null ? dealerInfo.getDealerName() : "");
    }

}

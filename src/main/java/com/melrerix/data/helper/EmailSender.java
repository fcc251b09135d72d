/*
 * Sends the notification email for a stored video form and, for walk-around forms, a lead email to
 * the seller's CRM address. send() loads the form by GUID, composes the email data when the form
 * has none, and posts the email through RestApiClient. It then records EMAIL_SENT or
 * EMAIL_SEND_FAILED in the database and reports through IResultCallbacks. The CRM request follows
 * a successful email, or is sent on its own when there is no address to email, and its failure is
 * only logged. The network calls return their responses directly, so send() blocks until they
 * finish.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.text.TextUtils;

import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiSendCrmEmail;
import com.melrerix.data.network.model.RestApiSendEmail;

public class EmailSender {

    private final static String LOG_TAG = "dvs.email.sender";

    private Context mContext;
    private DBHelper mDBHelper;

    //private constructor
    private EmailSender() {
    }

    public EmailSender(Context context) {
        mContext = context;
        // The database helper is looked up once and used for every form, dealer and status query.
        mDBHelper = DBHelper.getInstance(mContext);
    }

    /**
     * Send the video form email to the recipient, then the CRM email if needed.
     */
    public void send(String popupFormGuid, IResultCallbacks callbacks) {
        DBVideoForm videoFormData = getVideoFormData(popupFormGuid);
        // An unknown GUID returns without calling any callback, so callers get no result in that
        // case.
        if (videoFormData == null) return;

        DBEmailData emailData = videoFormData.getEmailData();

        // Without a recipient neither the email nor the CRM request is sent.
        if (videoFormData.getRecipientInfo() == null) {
            //There is no "recipient info" (customer) in the database
            callbacks.isNoNeedSend();
            return;
        }

        //define recipient name
        String recipientName = videoFormData.getRecipientInfo().getFullName();

        // Email data composed here is attached to the loaded form object so that later steps use
        // it.
        if (emailData == null) {
            emailData = EmailSmsMessageMaker.getInstance().createEmailDataForComposer(mContext, videoFormData);
            videoFormData.setEmailData(emailData);
        }

        // When there is no "To" address the CRM request is still tried before the caller is told
        // that nothing needed sending.
        if (emailData == null || TextUtils.isEmpty(emailData.getTo())) {
            sendCrm(videoFormData);
            callbacks.isNoNeedSend();
            return;
        }

        try {
            String messageBody = EmailSmsMessageMaker.getInstance().createEmailSenderBody(mContext, videoFormData);

            RestApiSendEmail.Request emailRequest = new RestApiSendEmail.Request();
            emailRequest.build(
                    emailData.getFrom(),
                    emailData.getTo(),
                    emailData.getReplyTo(),
                    null,
                    emailData.getSubject(),
                    messageBody,
                    null
            );

            RestApiSendEmail.Response response =
                    RestApiClient
                            .getLesautomotiveClientInstance(mContext)
                            .sendEmail(emailRequest);

            Crashlytics.Companion.log("URL: https://mail.dealerservice.example/webservices/send-mail");
            Crashlytics.Companion.log("Request params: " + emailRequest.toString());

            // The status is saved and the CRM request finishes before the success callback, so the
            // callback fires only after both network calls.
            if (response.isSuccessful()) {
                updateVideoFormStatus(popupFormGuid, DBVideoFormStatus.VIDEO_FORM_EMAIL_SENT);
                sendCrm(videoFormData);
                onSendSuccess(callbacks, recipientName);
            } else {
                Crashlytics.Companion.logException(new Throwable("Email sending to " + recipientName + " failed. "
                        + "Error: [" + response.getRespCode() + "]" + response.getRespMessage()));
                updateVideoFormStatus(popupFormGuid, DBVideoFormStatus.VIDEO_FORM_EMAIL_SEND_FAILED);
                onSendFail(callbacks, recipientName);
            }
        } catch (Exception e) {
            Crashlytics.Companion.logException(new Throwable("Email sending to " + recipientName + " failed. "
                    + "Error: " + e.getLocalizedMessage()));
            onSendFail(callbacks, recipientName);
        }
    }

    private void sendCrm(DBVideoForm videoFormData) {
        if (videoFormData == null) return;

        // Only walk-around forms produce a CRM email; all other form types return here.
        if (videoFormData.getFormType().getId() != DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND) return;

        DBCustomerContact recipient = videoFormData.getRecipientInfo();
        DBSellerContact sender = videoFormData.getSenderInfo();

        // Without a sender CRM address there is nowhere to send the lead, so nothing is sent.
        if (sender == null || TextUtils.isEmpty(sender.getCrmEmail())) return;

        DBDealerInfo dealerInfo = getDealerInfo(videoFormData.getDealerId());

        RestApiSendCrmEmail.Request crmRequest = new RestApiSendCrmEmail.Request();
        // A missing recipient sends empty name, email and phone fields, and a form without a
        // merged video sends an empty video URL.
        crmRequest.build(
                recipient != null ? recipient.getEmail() : "",
                recipient != null ? recipient.getFirstName() : "",
                recipient != null ? recipient.getLastName() : "",
                recipient != null ? recipient.getPhone() : "",
                sender.getCrmEmail(),
                videoFormData.getVehicleYear(),
                videoFormData.getVehicleMake(),
                videoFormData.getVehicleModel(),
                videoFormData.getVehicleStockNumber(),
                dealerInfo.getId(),
                dealerInfo.getName(),
                videoFormData.getMergedVideo() != null ? videoFormData.getMergedVideo().getYoutubeVideoUrl() : ""
        );
        RestApiSendCrmEmail.Response crmResponse = RestApiClient
                .getCrmEmailSendingInstance(mContext)
                .sendCrmEmail(crmRequest);

        // Only a failed CRM request is logged, together with its request parameters; a success
        // leaves no record.
        if (!crmResponse.isSuccessful()) {
            Crashlytics.Companion.log("URL: https://crm.videohost.example/member//contact_button/crm_contact.php");
            Crashlytics.Companion.log("Request params: " + crmRequest.toString());

            Crashlytics.Companion.logException(new Throwable("CRM Email sending to " + sender.getCrmEmail() + " failed. "
                    + "Error: [" + crmResponse.getRespCode() + "]" + crmResponse.getRespMessage()));
        }

    }

    private DBVideoForm getVideoFormData(String popupFormGuid) {
        return mDBHelper.selectVideoForm(popupFormGuid);
    }

    private DBDealerInfo getDealerInfo(int dealerId) {
        return mDBHelper.selectDealerInfo(dealerId);
    }

    private void updateVideoFormStatus(String popupFormId, int status) {
        //get form from database and set new status
        DBVideoForm itemForm = mDBHelper.selectVideoForm(popupFormId);
        itemForm.setFormStatus(new DBVideoFormStatus(status));
        mDBHelper.updateVideoForm(itemForm);
    }

    private void onSendSuccess(IResultCallbacks callbacks, String recipientName) {
        // The recipient's full name is put into the localized message through String.format.
        callbacks.onSuccess(String.format(mContext.getString(R.string.message_email_sent_successfully), recipientName));
    }

    private void onSendFail(IResultCallbacks callbacks, String recipientName) {
        callbacks.onFail(String.format(mContext.getString(R.string.message_email_sent_failed), recipientName));
    }

    /**
     * Each send() reaches at most one of these callbacks, and none when the form is not found.
     */
    public interface IResultCallbacks {
        void isNoNeedSend();

        void onSuccess(String message);

        void onFail(String message);
    }
}

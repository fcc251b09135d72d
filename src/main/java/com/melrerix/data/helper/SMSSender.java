/*
 * Sends the SMS notification for a video form and reports the outcome through IResultCallbacks.
 * send stops early when the form is missing or its SMS notification is off. When the native-SMS
 * preference is on and the device has telephony, it only queues a pending record. Otherwise it
 * builds a RestApiSMS request from the form's contacts and vehicle data and posts it with
 * RestApiClient. On success the form's stored status becomes SMS sent, or email and SMS sent, and
 * a formatted message is passed to onSuccess.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBPendingSms;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiSMS;
import com.melrerix.data.storage.PreferencesHelper;

public class SMSSender {

    private static final String LOG_TAG = "dvs.sms.sender";

    /**
     * Each send call triggers at most one of these; when the customer phone is empty, none of them
     * is called.
     */
    public interface IResultCallbacks {
        void onSuccess(String result);

        void onFail(String error);

        void onPending();

        void isNoNeedSend();
    }

    private DBHelper mDBHelper;
    private Context mContext;

    /**
     * Prevents creating an instance without a context.
     */
    private SMSSender() {

    }

    public SMSSender(Context context) {
        mContext = context;
        mDBHelper = DBHelper.getInstance(context);
    }


    public void send(String videoFormId, final IResultCallbacks callbacks) {

        DBVideoForm videoForm = mDBHelper.selectVideoForm(videoFormId);

        if (videoForm == null) {
            callbacks.onFail("SMS send failed: Video form is null");
            return;
        }

        if (!videoForm.isSmsNotifyON()) {
            callbacks.isNoNeedSend();
            return;
        }

        //create pending msg if it needs
        if (PreferencesHelper.getInstance(mContext).getUseNativeSMS() && canSendSms()) {
            DBPendingSms pendingSms = new DBPendingSms(videoForm.getFormId(), videoForm.getDealerId());
            mDBHelper.insertPendingSms(pendingSms);
            callbacks.onPending();
            return;
        }

        String customerPhone = (videoForm.getRecipientInfo() != null) ? videoForm.getRecipientInfo().getPhone() : "";

        // Returns without calling any callback when the recipient has no phone number.
        if (TextUtils.isEmpty(customerPhone)) {
            return;
        }

        String messageBody = EmailSmsMessageMaker.getInstance().createSmsSenderBody(mContext, videoForm);

        String customerName = videoForm.getRecipientInfo().getFullName();
        String customerFirstName = videoForm.getRecipientInfo().getFirstName();
        String sellerFirstName = videoForm.getSenderInfo().getFirstName();
        String orderCountry = videoForm.getSenderInfo().getCountry();
        String lineNumber = videoForm.getSenderInfo().getPhone();
        String stockNumber = videoForm.getVehicleStockNumber();
        String year = "" + videoForm.getVehicleYear();
        String make = videoForm.getVehicleMake();
        String model = videoForm.getVehicleModel();
        String dealerId = "" + videoForm.getDealerId();

        final RestApiSMS smsParams = new RestApiSMS();


        //auto remove 0 from number in Australia
        if (orderCountry.toLowerCase().equals("au")){
            // For Australian orders, a number longer than 9 characters loses a leading 0, so
            // "0412345678" becomes "412345678" before the country code is added.
            if (customerPhone.length() > 9 && customerPhone.substring(0, 1).equals("0")) {
                customerPhone = customerPhone.substring(1);
            }
        }

        String countryCode = RestApiSMS.getCountryCode(orderCountry);

        //add country code to phone number
        String correctPhoneNumber = customerPhone;

        // With country code C, C is prefixed unless it already appears anywhere in the number, not
        // only at its start.
        if (!customerPhone.contains(countryCode)) correctPhoneNumber = countryCode + correctPhoneNumber;

        smsParams.setPhoneNumber(correctPhoneNumber);



        if (!TextUtils.isEmpty(lineNumber)) {
            //add country code to line number
            String correctLineNumber = lineNumber;
            // The sender's line number gets the country code by the same rule; an empty line
            // number is sent as "".
            if (!lineNumber.contains(countryCode)) correctLineNumber = countryCode + correctLineNumber;
            smsParams.setFromNumber(correctLineNumber);
        } else {
            smsParams.setFromNumber("");
        }


        smsParams.setMessage(messageBody);
        smsParams.setStockNumber(stockNumber);
        smsParams.setYear(year);
        smsParams.setMake(make);
        smsParams.setModel(model);
        smsParams.setDealerId(dealerId);
        smsParams.setPassword("YOUR_SMS_API_PASSWORD");
        smsParams.setCustomerFirstName(customerFirstName);
        smsParams.setSellerFirstName(sellerFirstName);

        RestApiClient.getLesautomotiveClientInstance(mContext).sendTwillioSMS(smsParams, new RestApiClient.ICallBacks() {
            @Override
            public void onSuccess(int responseCode, Object body) {
                Log.d(LOG_TAG, "onSuccess: responseCode = " + responseCode);
                onSendSuccess(callbacks, videoForm);
            }

            @Override
            public void onFail(String errorMessage) {

                String url = "URL: https://dvs.mailer.example/webservices/send-sms";

                // Logs the endpoint, the request parameters and the error before the failure is
                // reported to the caller.
                Crashlytics.Companion.log(url);
                String params = "Request params: " + smsParams.toString();
                Crashlytics.Companion.log(params);
                Throwable throwable = new Throwable("Txt.message sending failed. Error: " + errorMessage);
                Crashlytics.Companion.logException(throwable);

                // customerName was read from the form before the request was sent.
                onSendFail(callbacks, customerName, errorMessage);

            }
        });

    }

    //check if the device has telephony
    private boolean canSendSms() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    private void onSendSuccess(IResultCallbacks callbacks, DBVideoForm videoForm) {
        String recipientName = "";
        int statusId;

        if (videoForm != null && videoForm.getRecipientInfo() != null) {
            recipientName = videoForm.getRecipientInfo().getFullName();
        }

        //update video form status
        int currentFormStatusId = (videoForm != null && videoForm.getFormStatus() != null) ? videoForm.getFormStatus().getId() : -1;
        // The status becomes EMAIL_AND_SMS_SENT only when the form was EMAIL_SENT; any other
        // status, or no status (-1), becomes SMS_SENT.
        switch (currentFormStatusId) {
            case DBVideoFormStatus.VIDEO_FORM_EMAIL_SENT:
                statusId = DBVideoFormStatus.VIDEO_FORM_EMAIL_AND_SMS_SENT;
                break;
            default:
                statusId = DBVideoFormStatus.VIDEO_FORM_SMS_SENT;
        }

        if (videoForm != null)
            updateVideoFormStatus(videoForm.getFormId(), statusId);

        String emailSuccessLog = String.format(mContext.getString(R.string.message_email_sent_sms_sent_successfully), recipientName);
        callbacks.onSuccess(emailSuccessLog);
    }

    private void onSendFail(IResultCallbacks callbacks, String recipientName, String errorMessage) {
        // The reason suffix is added only when the error message is non-empty.
        String smsFailedLog = String.format(mContext.getString(R.string.message_email_sent_sms_failed), recipientName,
                (!TextUtils.isEmpty(errorMessage)) ? ". \nReason: " + errorMessage : "");
        callbacks.onFail(smsFailedLog);
    }


    //change video form status
    private void updateVideoFormStatus(String videoFormId, int statusId) {
        // Reads the form again by id, so the new status is written onto the stored record, not
        // onto the copy loaded when send began.
        DBVideoForm videoForm = mDBHelper.selectVideoForm(videoFormId);
        DBVideoFormStatus videoFormStatus = new DBVideoFormStatus(statusId);
        videoForm.setFormStatus(videoFormStatus);
        mDBHelper.updateVideoForm(videoForm);
    }

}

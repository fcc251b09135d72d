/*
 * Sends an email built from DBEmailData and a string template through the REST client and, when
 * the server accepts it, marks the matching video form as signed in the database. onHandleIntent
 * reads the email data and the optional ResultReceiver, fails early with a message when the data
 * is missing or the device is offline, and then calls sendEmail. sendEmail formats the body,
 * builds and sends the request, and calls turnOnReleaseSigned and sends RESULT_SUCCESS only after
 * a successful response.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;

import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiSendEmail;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

public class SendAgreementService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_EMAIL_DATA = "key.email.data";

    private ResultReceiver mResultReceiver;
    private DBEmailData mEmailData;


    public SendAgreementService() {
        super("agreement-send-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        // Missing extras end the call without any result being sent, since the receiver itself
        // would have come from the extras.
        if (extras == null)
            return;

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mEmailData = extras.getParcelable(KEY_EMAIL_DATA);

        if (mEmailData == null) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Email sending failed: no email data");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        // Checked before the request is built, so an offline device gets the localized connection
        // message instead of a network error.
        if (!RestApiClient.isDeviceOnline(getApplicationContext())) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE,
                        getResources().getString(R.string.message_check_internet_connection));

                mResultReceiver.send(RESULT_FAIL, bundle);
            }
            return;
        }



        sendEmail();

    }

    private void sendEmail() {

        RestApiSendEmail.Request emailRequest = new RestApiSendEmail.Request();

        String template = getApplicationContext().getResources().getString(R.string.template_email_sender_agreement);
        // replace substitutes every literal "%s" in the template with the body; this is not a
        // format call, so other placeholders are left untouched.
        String emailBody = template.replace("%s", mEmailData.getBody());

        //replace all EOL symbols to HMTL ones
        emailBody = emailBody.replaceAll("(\\n\\n|\\r\\n)+", "</p><p>");
        // Runs after the paragraph pass, so only single breaks remain; for example "a\n\nb\nc"
        // becomes "a</p><p>b\nc" after the first pass and "a</p><p>b<br>c" after this one.
        emailBody = emailBody.replaceAll("(\\n|\\r)+", "<br>");

        // htmlEncode turns markup characters such as < and & into entities, and fromHtml below
        // decodes those entities again when it parses the text.
        emailBody = TextUtils.htmlEncode(emailBody);

        // The two-argument fromHtml exists only from API 24, so older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            emailBody = Html.fromHtml(emailBody, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            emailBody = Html.fromHtml(emailBody).toString();

        }

        emailRequest.build(mEmailData.getFrom(),
                mEmailData.getTo(), mEmailData.getFrom(), mEmailData.getCc(),
                mEmailData.getSubject(), emailBody, mEmailData.getAttachFilePath());

        RestApiSendEmail.Response response
                = RestApiClient.getLesautomotiveClientInstance(getApplicationContext()).sendEmail(emailRequest);

        if (!response.isSuccessful()) {

            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE,
                        "Agreement has not been sent. Please, try again or contact support. \nError: "
                                + response.getRespMessage());

                mResultReceiver.send(RESULT_FAIL, bundle);
            }
            return;
        }

        turnOnReleaseSigned(mEmailData.getVideoFormId());

        if (mResultReceiver != null) {
            mResultReceiver.send(RESULT_SUCCESS, null);
        }
    }

    /**
     * Loads the video form by ID, sets its signed flag and writes it back; sendEmail calls it only
     * after the server has accepted the email.
     */
    public void turnOnReleaseSigned(String videoFormId){
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        DBVideoForm videoForm = dbHelper.selectVideoForm(videoFormId);
        videoForm.setFormSigned(true);

        dbHelper.updateVideoForm(videoForm);
    }
}

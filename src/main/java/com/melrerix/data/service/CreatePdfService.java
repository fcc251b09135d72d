/*
 * Runs as an IntentService that builds an agreement PDF for a video form received in the intent
 * and stores the file's path on that form in the database. onHandleIntent checks the extras and
 * calls createPdf. It then reports success, or a failure message, to the optional ResultReceiver.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.helper.CreatePdfHelper;

import java.io.File;

public class CreatePdfService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_VIDEO_FORM = "key.video.form";

    /**
     * Set from each intent by onHandleIntent, then replaced by the reloaded row inside createPdf.
     */
    private DBVideoForm mVideoForm;


    public CreatePdfService() {
        super("create-pdf-service");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        Bundle extras = intent.getExtras();

        // Without extras there is no receiver to report to, since the receiver comes from them, so
        // the service just returns.
        if (extras == null)
            return;

        ResultReceiver receiver = extras.getParcelable(KEY_RECEIVER);

        mVideoForm = extras.getParcelable(KEY_VIDEO_FORM);

        if (mVideoForm == null) {
            if (receiver != null) {
                Bundle result = new Bundle();
                result.putString("key.result.message", "Create PDF failed. No data.");
                receiver.send(ServiceResultReceiver.RESULT_FAIL, result);
            }
            return;
        }

        boolean isSuccessCreatePdf = createPdf();

        if (receiver != null) {
            if (isSuccessCreatePdf) {
                receiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle result = new Bundle();
                result.putString("key.result.message", "Create PDF failed. File has not been created. Please, try again.");
                receiver.send(ServiceResultReceiver.RESULT_FAIL, result);
            }
        }

    }

    /**
     * The form is reloaded from the database before the path is set, so the update is applied to
     * the stored form rather than the copy from the intent. A missing file, a missing row or a
     * failed update each return false.
     */
    private boolean createPdf() {

        File pdfFile = new CreatePdfHelper(getApplicationContext(), mVideoForm).create();

        if (pdfFile == null || !pdfFile.exists())
            return false;

        mVideoForm = DBHelper.getInstance(getApplicationContext()).selectVideoForm(mVideoForm.getFormId());

        if (mVideoForm == null)
            return false;

        mVideoForm.setAgreementFilePath(pdfFile.getAbsolutePath());

        return DBHelper.getInstance(getApplicationContext()).updateVideoForm(mVideoForm);
    }

}

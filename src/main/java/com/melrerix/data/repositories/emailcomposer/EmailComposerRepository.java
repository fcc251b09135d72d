/*
 * Backs the email composer. The id of the video form being emailed is stored in preferences so it
 * survives between screens. The form is loaded from DBHelper with composer email data attached.
 * Edited email data is saved by UpdateEmailDataService, whose result comes back through a
 * ServiceResultReceiver.
 */
package com.melrerix.data.repositories.emailcomposer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.helper.EmailSmsMessageMaker;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateEmailDataService;
import com.melrerix.data.storage.PreferencesHelper;

public class EmailComposerRepository implements IEmailComposerRepository {

    private Context mAppContext;

    public EmailComposerRepository(Context context) {
        mAppContext = context;
    }

    @Override
    public void cacheEmailComposerVideoFormId(String videoFormFillId) {
        // Pairs with getEmailComposerVideoFormId. The id is stored in preferences rather than in a
        // field, so any later instance of this repository reads the same value.
        PreferencesHelper
                .getInstance(mAppContext)
                .setEmailComposerVideoFormId(videoFormFillId);
    }


    @Override
    public String getEmailComposerVideoFormId() {
        return PreferencesHelper
                .getInstance(mAppContext)
                .getEmailComposerVideoFormId();
    }


    @Override
    public DBVideoForm getVideoFormData(String videoFormId) {
        DBHelper dbHelper = DBHelper.getInstance(mAppContext);


        DBVideoForm dbFormFill = dbHelper.selectVideoForm(videoFormId);

        // When no form matches the id, null is returned unchanged. Otherwise the form's email data
        // is replaced with data built by EmailSmsMessageMaker from the form itself, so a found
        // form always comes back with composer-ready content.
        if (dbFormFill != null) {
            dbFormFill.setEmailData(
                    EmailSmsMessageMaker
                            .getInstance()
                            .createEmailDataForComposer(mAppContext, dbFormFill)
            );
        }

        return dbFormFill;
    }


    @Override
    public void updateEmailData(DBEmailData dbEmailData,
                                final IUpdateEmailDataResultCallbacks callbacks) {

        // Create result receiver
        ServiceResultReceiver serviceResultReceiver =
                new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {
                        switch (resultCode) {
                            case ServiceResultReceiver.RESULT_SUCCESS:
                                callbacks.onSuccess();
                                break;

                            case ServiceResultReceiver.RESULT_FAIL:
                                // A null result Bundle leaves the empty string, but a missing
                                // message key makes getString return null. callbacks is invoked
                                // without a null check.
                                String errMessage = "";
                                if (resultData != null)
                                    errMessage = resultData
                                            .getString("key.result.message");
                                callbacks.onFail(errMessage);

                                break;
                        }
                    }
                });

        // Start service
        Intent intent = new Intent(mAppContext, UpdateEmailDataService.class);
        intent.putExtra("key.email.data", dbEmailData);
        intent.putExtra("key.receiver", serviceResultReceiver);
        mAppContext.startService(intent);
    }
}

/*
 * Deletes a batch of customer contact rows by ID on the IntentService worker thread and reports
 * the outcome through an optional ResultReceiver taken from the intent extras. onHandleIntent
 * reads the receiver and the ID list into fields and rejects a null or empty list with
 * RESULT_FAIL. Otherwise removeCustomers hands the list to DBHelper, and the boolean it returns
 * picks RESULT_SUCCESS or RESULT_FAIL with a message.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.melrerix.data.database.DBHelper;

import java.util.ArrayList;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

public class RemoveCustomerContactService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_CUSTOMERS_IDS_LIST = "key.customers.list";

    /**
     * Set afresh from each intent; IntentService handles intents one at a time on its worker
     * thread, so these fields hold the request being processed.
     */
    private ResultReceiver mResultReceiver;
    private ArrayList<Integer> mCustomersIdsList;


    public RemoveCustomerContactService() {
        super("remove-seller-contact");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mCustomersIdsList = extras.getIntegerArrayList(KEY_CUSTOMERS_IDS_LIST);

        // An empty list fails rather than succeeding trivially, so the caller gets a message
        // instead of a silent success.
        if (mCustomersIdsList == null || mCustomersIdsList.size() == 0) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Remove failed: no contacts for removing");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        //remove and check result
        boolean isSuccess = removeCustomers();

        if (mResultReceiver != null) {
            if (isSuccess) {
                mResultReceiver.send(RESULT_SUCCESS, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Remove failed");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }
        }

    }

    private boolean removeCustomers() {

        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        return dbHelper.deleteCustomerContactList(mCustomersIdsList);
    }
}

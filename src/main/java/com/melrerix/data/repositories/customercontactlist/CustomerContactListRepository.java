/*
 * Removes several customer contacts by handing their ids to RemoveCustomerContactService and
 * passing the service's result back to the caller. The removal itself runs in the service. This
 * class only builds the ServiceResultReceiver, packs it with the id list into an Intent and starts
 * the service.
 */
package com.melrerix.data.repositories.customercontactlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.service.RemoveCustomerContactService;
import com.melrerix.data.service.ServiceResultReceiver;

import java.util.ArrayList;

public class CustomerContactListRepository implements ICustomerContactListRepository {

    private Context mAppContext;

    public CustomerContactListRepository(Context context) {
        mAppContext = context;
    }

    @Override
    public void onRemoveContacts(ArrayList<Integer> contactsIds,
                                 final IRemoveContactsCallbacks callbacks) {

        // Created with new Handler(), so the caller must be on a Looper thread. callbacks is used
        // without a null check and must be supplied.
        ServiceResultReceiver serviceResultReceiver =
                new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {
                        switch (resultCode) {
                            case ServiceResultReceiver.RESULT_SUCCESS:
                                callbacks.onSuccess();
                                break;

                            case ServiceResultReceiver.RESULT_FAIL:
                                // Starts empty so that a missing result Bundle still yields a
                                // string. Bundle.getString returns null when the key is absent, so
                                // onFail can still receive null.
                                String errMessage = "";
                                if (resultData != null)
                                    errMessage = resultData
                                            .getString("key.result.message");
                                callbacks.onFail(errMessage);

                                break;
                        }
                    }
                });


        // Start service...
        Intent intent = new Intent(mAppContext, RemoveCustomerContactService.class);
        intent.putExtra(
                "key.receiver",
                serviceResultReceiver);
        intent.putExtra(
                "key.customers.list",
                contactsIds);
        mAppContext.startService(intent);
    }
}

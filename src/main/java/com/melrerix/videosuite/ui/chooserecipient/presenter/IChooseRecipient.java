/*
 * Defines the contract between the recipient-choosing screen and its presenter. The view supplies
 * its Activity and FragmentManager and receives a filled CustomerContact through updateForm. The
 * presenter receives button presses, forwarded permission and activity results, and the form
 * fields to validate and save.
 */
package com.melrerix.videosuite.ui.chooserecipient.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.melrerix.interactor.customercontact.model.CustomerContact;

import java.util.List;

public interface IChooseRecipient {

    interface Presenter {
        void showAddressBook();

        void showPreviousCustomers();

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        boolean checkFields(String firstName,
                            String lastName,
                            String phone,
                            String email);

        void updateVideoForm(String firstName,
                             String lastName,
                             String phone,
                             String email);

        boolean isInventoryVideoStillDownloading();

        void cancelInventoryVideoDownloading();

        /**
         * Returns display names whose positions match the indexes accepted by getCustomerByIdx.
         */
        List<String> getCustomerList();

        CustomerContact getCustomerByIdx(int idx);
    }

    interface View {
        /**
         * Used by the presenter to show alert dialogs through the view's fragment manager.
         */
        FragmentManager getFm();

        Activity getActivity();

        /**
         * Receives a contact built from the address book or a saved customer; missing parts arrive
         * as empty strings or null.
         */
        void updateForm(CustomerContact customerContact);
    }
}

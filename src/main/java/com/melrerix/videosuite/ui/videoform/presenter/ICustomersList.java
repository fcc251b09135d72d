/*
 * Contract between the customer list fragment and CustomersListPresenter. The view exposes its
 * host activity, the list refresh, removal of rows and the address-book option. The presenter
 * receives user actions together with the activity and permission results that the fragment
 * forwards.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrerix.interactor.customercontact.model.CustomerContact;

import java.util.ArrayList;

public interface ICustomersList {
    interface View {
        Activity getActivity();

        /**
         * CustomersListPresenter casts the view itself to Fragment to start activities and request
         * permissions, so an implementation must be a Fragment subclass whatever this method
         * returns.
         */
        Fragment getFragment();

        FragmentManager getFm();

        void showLayoutSelectFromAddressBook();

        void updateList();

        /**
         * Called only after a successful delete, with the same list that was passed to
         * onCustomerContactsRemove.
         */
        void removeListItems(ArrayList<CustomerContact> contactsList);
    }

    interface Presenter {
        void onViewCreated();

        ArrayList<CustomerContact> getCustomersList();

        void onAddCustomerContact();

        void onEditCustomerContact(CustomerContact contact);

        void onCustomerContactSelected(CustomerContact contact);

        void onCustomerContactsRemove(ArrayList<CustomerContact> contactsList);

        void onShowAddressBook();

        /**
         * The presenter reacts only to the pick-contact and edit-contact request codes with
         * RESULT_OK.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Only the read-contacts request code is handled. A grant re-opens the address book, and
         * anything else shows an explanation.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

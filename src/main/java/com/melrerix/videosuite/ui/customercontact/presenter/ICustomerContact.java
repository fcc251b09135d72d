/*
 * Declares the contract between the customer contact screen and its presenter. The view exposes a
 * getter and setter for each form field, plus validation and its activity, and the presenter
 * loads, fills and saves through them.
 */
package com.melrerix.videosuite.ui.customercontact.presenter;

import android.app.Activity;

public interface ICustomerContact {

    interface View {
        void setFirstName(String firstName);
        String getFirstName();

        void setLastName(String lastName);
        String getLastName();

        void setState(String state);
        String getState();

        void setCity(String city);
        String getCity();

        void setCountry(String country);
        String getCountry();

        void setPhone(String phone);
        String getPhone();

        void setEmail(String email);
        String getEmail();

        void setSpouseName(String spouseName);
        String getSpouseName();

        void setAddress(String address);
        String getAddress();

        /**
         * Called by onSave before any getter; false stops the save.
         */
        boolean checkFields();

        /**
         * Used for toasts and to go back after a successful save.
         */
        Activity getActivity();
    }

    interface Presenter {
        void setActionId(int actionId);

        /**
         * Fill fields with the stored contact data if action ID is 2
         */
        void onStartView();

        /**
         * Save contact data and go back on success
         */
        void onSave();
    }
}

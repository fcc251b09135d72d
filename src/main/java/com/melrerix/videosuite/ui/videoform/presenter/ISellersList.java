/*
 * Contract for the seller contact list screen. It follows the same pattern as the customer list,
 * with a wait dialog added and no address-book picking.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;

import com.melrerix.interactor.sellercontact.model.SellerContact;

import java.util.ArrayList;

public interface ISellersList {

    interface View {

        Activity getActivity();

        void updateList();

        void removeListItems(ArrayList<SellerContact> contactsList);

        void showWaitDialog();

        void hideWaitDialog();
    }

    interface Presenter {

        void onViewCreated();

        ArrayList<SellerContact> getSellersList();

        void onAddSalesContact();

        void onEditSalesContact(SellerContact contact);

        void onSalesContactSelected(SellerContact contact);

        void onSalesContactsRemove(ArrayList<SellerContact> contactsList);
    }
}

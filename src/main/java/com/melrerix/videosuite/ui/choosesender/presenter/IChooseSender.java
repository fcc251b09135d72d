package com.melrerix.videosuite.ui.choosesender.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.melrerix.interactor.sellercontact.model.SellerContact;

import java.util.List;

/**
 * Contract for the choose-sender screen. getSellersList, getDefaultSellerIdx and updateVideoForm
 * share the same indexes.
 */
public interface IChooseSender {

    interface Presenter {
        List<String> getSellersList();

        int getDefaultSellerIdx();

        void updateVideoForm(int idx);
    }

    interface View {
        FragmentManager getFm();

        Activity getActivity();

        void updateForm(SellerContact sellerContact);
    }
}

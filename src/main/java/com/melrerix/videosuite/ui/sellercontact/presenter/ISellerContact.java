/*
 * Contract for the seller contacts fragment. Its view offers the fragment, activity, wait dialog,
 * photo menu and YouTube sign-in navigation. Its presenter receives start, permission and activity
 * results, plus avatar and next-step actions.
 */
package com.melrerix.videosuite.ui.sellercontact.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Seller contacts fragment
 */
public interface ISellerContact {
    interface View {
        Fragment getFragment();
        Activity getActivity();
        void showWaitDialog();
        void hideWaitDialog();
        void gotoYoutubeSignIn();
        void showAddPhotoMenuDialog();
    }

    interface Presenter {
        void setActionId(int actionId);
        void onStartView();
        /**
         * Unlike in IAddSellerContact, this onChoosePhotoAvatar returns a boolean.
         */
        boolean onChoosePhotoAvatar();
        void onCapturePhoto();
        void onSelectPhotoFromGallery();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void goNext();
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

/*
 * Contract between the add/edit seller contact screen and AddSellerContactPresenter. View gives
 * access to the host fragment and activity, used to start activities and request permissions. It
 * also offers the field getters read on save, the setters used to fill an edit form, the wait
 * dialog, error toast and avatar display, and checkFields validation. Presenter receives the
 * start, permission and activity results forwarded by the screen, plus the avatar and save
 * actions.
 */
package com.melrerix.videosuite.ui.sellercontact.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface IAddSellerContact {
    interface View {
        Fragment getFragment();
        Activity getActivity();
        void showAddPhotoMenuDialog();
        String getFirstName();
        String getLastName();
        String getAddress();
        String getState();
        String getCity();
        String getCountry();
        String getZipCode();
        String getPhone();
        String getEmail();
        String getCrmEmail();
        String getWebsiteUrl();
        void showWaitDialog();
        void hideWaitDialog();
        void showErrorToast(String message);
        void setFirstName(String value);
        void setLastName(String value);
        void setAddress(String value);
        void setState(String value);
        void setCity(String value);
        void setCountry(String value);
        void setZipCode(String value);
        void setPhone(String value);
        void setEmail(String value);
        void setCrmEmail(String value);
        void setWebsiteUrl(String value);
        void disableButtonIsDefaultSeller();
        void setAvatar(String avatar);
        /**
         * A false result makes onSave return before any field is read.
         */
        boolean checkFields();
    }

    interface Presenter {
        void setActionId(int actionId);
        void onStartView();
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void onChoosePhotoAvatar();
        void onCapturePhoto();
        void onSelectPhotoFromGallery();
        void onSave();
    }
}

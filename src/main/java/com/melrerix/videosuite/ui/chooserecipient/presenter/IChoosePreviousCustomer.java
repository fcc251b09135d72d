package com.melrerix.videosuite.ui.chooserecipient.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Pairs a Presenter and a View interface. The view forwards selection events and setting toggles
 * to the presenter. The presenter pushes the user name, signed-form email and toggle states back
 * through the View setters.
 */
public interface IChoosePreviousCustomer {
    interface Presenter {
        void onStart();

        void onSelectSellersContacts();

        void onSelectCustomersContacts();

        void onSelectBackgroundMusic();

        void onSelectPictureInPicture();

        void onSelectMessageTemplates();

        void onSelectVideoTransition();

        void onSelectVideoQuality();

        void onSelectNetwork();

        boolean checkEmailSignedForm();

        boolean onEmailSignedFormChanged(String email);

        boolean onAutoLoginChanged(boolean isEnabled);

        boolean onUseNativeSMSChanged(boolean isEnabled);


        boolean onStoreVidsGalleryChanged(boolean isEnabled);

        boolean onAutoWatermarkingChanged(boolean isEnabled);

        boolean onVoiceOverRecordingChanged(boolean isEnabled);
    }

    /**
     * Exposes both the hosting Activity and a Fragment, so a presenter can reach either one
     * through the view.
     */
    interface View {
        void setLoggedInUserName(String name);

        void setEmailSignedForm(String email);

        void setAutoLogin(boolean isEnabled);

        void setVoiceOverRecording(boolean isEnabled);

        void setAutoWatermarking(boolean isEnabled);

        Activity getActivity();

        Fragment getFragment();
    }
}

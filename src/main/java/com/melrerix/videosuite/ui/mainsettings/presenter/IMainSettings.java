/*
 * Defines the contract between the main settings screen and its presenter. The view exposes
 * setters that the presenter calls to show stored settings. It also exposes its Activity and
 * Fragment, which the presenter uses for toasts, dialogs, navigation and permission requests.
 */
package com.melrerix.videosuite.ui.mainsettings.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface IMainSettings {
    interface View {
        void setLoggedInUserName(String userName);

        void setAutoLogin(boolean isOn);

        void setAutoWatermarking(boolean isOn);

        void setVoiceOverRecording(boolean isOn);

        void setEmailSignedForm(String email);

        void setExtractPhotos(boolean isOn, int numOfPhotos);

        Activity getActivity();

        Fragment getFragment();
    }

    interface Presenter {
        void onStart();

        /**
         * The boolean change handlers report whether the new value was accepted and stored.
         * MainSettingsPresenter returns false when it rejects input, asks for a permission or
         * opens a chooser instead.
         */
        boolean onAutoLoginChanged(boolean isOn);

        boolean onAutoWatermarkingChanged(boolean isOn);

        boolean onVoiceOverRecordingChanged(boolean isOn);

        boolean onEmailSignedFormChanged(String textValue);

        void onSelectVideoQuality();

        void onSelectBackgroundMusic();

        void onSelectVideoTransition();

        void onSelectPictureInPicture();

        void onSelectNetwork();

        void onSelectSellersContacts();

        void onSelectCustomersContacts();

        void onSelectMessageTemplates();

        boolean onUseNativeSMSChanged(boolean isOn);

        public boolean onStoreVidsGalleryChanged(boolean isOn);

        public boolean onExtractPhotosChanged(boolean isOn);

        boolean checkEmailSignedForm();
    }
}

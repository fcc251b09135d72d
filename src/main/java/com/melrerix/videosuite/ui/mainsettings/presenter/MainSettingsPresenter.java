/*
 * Backs the main settings fragment. It reads the dealer's saved settings through
 * MainSettingsInteractor to fill the view, and writes toggles back through the interactor or, for
 * native SMS and gallery storage, directly into PreferencesHelper. Entries that open detail
 * screens all launch ExtraMainSettingsActivity with an extra naming the fragment to show. Each
 * change handler returns true once the new value is stored. It returns false when nothing was
 * stored yet: the input was invalid, a permission is missing, the feature is unavailable or a
 * choice dialog is still open.
 */
package com.melrerix.videosuite.ui.mainsettings.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.mainsettings.IMainSettingsInteractor;
import com.melrerix.interactor.mainsettings.MainSettingsInteractor;
import com.melrerix.interactor.mainsettings.model.DealerInfo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity;
import com.melrerix.videosuite.utils.CheckFields;
import com.melrerix.videosuite.utils.UiConstants;

/** Presenter for fragment with Main Settings */

public class MainSettingsPresenter implements IMainSettings.Presenter {

    private IMainSettings.View mView;
    /**
     * Source of the dealer info and store for most settings, including the photo-extraction flag
     * and count.
     */
    private IMainSettingsInteractor mInteractor;

    public MainSettingsPresenter(IMainSettings.View view) {
        mView = view;
        mInteractor = new MainSettingsInteractor(App.getAppContext());
    }

    @Override
    public void onStart() {
        //update state of ui
        DealerInfo dealerInfo = mInteractor.getDealerInfo();

        // When no dealer info is stored, the view keeps its defaults. Otherwise every control is
        // filled, which requires getSettings to return a non-null object.
        if (dealerInfo == null)
            return;

        mView.setLoggedInUserName(dealerInfo.getName());
        mView.setAutoLogin(dealerInfo.getSettings().isAutoLogin());
        mView.setAutoWatermarking(dealerInfo.getSettings().isAutoWaterMarking());
        mView.setVoiceOverRecording(dealerInfo.getSettings().isVoiceOverRecording());
        mView.setEmailSignedForm(dealerInfo.getSettings().getEmailSignedForm());
        mView.setExtractPhotos(
                dealerInfo.getSettings().isExtractPhotos(),
                dealerInfo.getSettings().getExtractPhotosNumber());
    }

    @Override
    public boolean onAutoLoginChanged(boolean isOn) {
        mInteractor.setAutoLogin(isOn);
        return true;
    }

    @Override
    public boolean onAutoWatermarkingChanged(boolean isOn) {
        Toast.makeText(
                mView.getActivity(),
                mView.getActivity().getResources().getString(R.string.message_feature_hasnot_been_implemented),
                Toast.LENGTH_SHORT)
                .show();
        return false;
    }

    @Override
    public boolean onVoiceOverRecordingChanged(boolean isOn) {
        mInteractor.setVoiceOverRecording(isOn);
        return true;
    }

    @Override
    public boolean onEmailSignedFormChanged(String textValue) {

        // Only an address that passes CheckFields.email is stored. An invalid address returns
        // false and leaves the previously saved value in place.
        boolean isValid = CheckFields.email(textValue).isValid();

        if (isValid) {
            //save email signed form new value
            mInteractor.setEmailSignedForm(textValue);
            return true;
        }

        return false;

    }

    @Override
    public boolean checkEmailSignedForm() {
        return false;
    }

    @Override
    public void onSelectVideoQuality() {
        Toast.makeText(
                mView.getActivity(),
                mView.getActivity().getResources().getString(R.string.message_you_cannot_change_video_quality),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSelectBackgroundMusic() {
        // Each detail entry starts ExtraMainSettingsActivity from the view's activity. The key
        // passed under EXTRA_KEY_LAUNCH_FRAGMENT selects which settings fragment that activity
        // opens.
        Activity activity = mView.getActivity();
        Intent startIntent = new Intent(activity, ExtraMainSettingsActivity.class);
        startIntent.putExtra(ExtraMainSettingsActivity.EXTRA_KEY_LAUNCH_FRAGMENT, ExtraMainSettingsActivity.EXTRA_KEY_BACKGROUND_MUSIC);
        activity.startActivity(startIntent);
    }

    @Override
    public void onSelectVideoTransition() {
        Toast.makeText(
                mView.getActivity(),
                mView.getActivity().getResources().getString(R.string.message_feature_hasnot_been_implemented),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSelectPictureInPicture() {
        Activity activity = mView.getActivity();
        Intent startIntent = new Intent(activity, ExtraMainSettingsActivity.class);
        startIntent.putExtra(ExtraMainSettingsActivity.EXTRA_KEY_LAUNCH_FRAGMENT, ExtraMainSettingsActivity.EXTRA_KEY_PICTURE_IN_PICTURE);
        activity.startActivity(startIntent);
    }

    @Override
    public void onSelectNetwork() {
        Activity activity = mView.getActivity();
        Intent startIntent = new Intent(activity, ExtraMainSettingsActivity.class);
        startIntent.putExtra(ExtraMainSettingsActivity.EXTRA_KEY_LAUNCH_FRAGMENT, ExtraMainSettingsActivity.EXTRA_KEY_NETWORK);
        activity.startActivity(startIntent);
    }

    @Override
    public void onSelectSellersContacts() {
        Activity activity = mView.getActivity();
        Intent startIntent = new Intent(activity, ExtraMainSettingsActivity.class);
        startIntent.putExtra(ExtraMainSettingsActivity.EXTRA_KEY_LAUNCH_FRAGMENT, ExtraMainSettingsActivity.EXTRA_KEY_SELLER_PROFILE);
        activity.startActivity(startIntent);
    }

    @Override
    public void onSelectCustomersContacts() {
        Activity activity = mView.getActivity();
        Intent startIntent = new Intent(activity, ExtraMainSettingsActivity.class);
        startIntent.putExtra(ExtraMainSettingsActivity.EXTRA_KEY_LAUNCH_FRAGMENT, ExtraMainSettingsActivity.EXTRA_KEY_CUSTOMERS_CONTACT_LIST);
        activity.startActivity(startIntent);
    }

    @Override
    public void onSelectMessageTemplates() {
        Activity activity = mView.getActivity();
        Intent startIntent = new Intent(activity, ExtraMainSettingsActivity.class);
        startIntent.putExtra(ExtraMainSettingsActivity.EXTRA_KEY_LAUNCH_FRAGMENT, ExtraMainSettingsActivity.EXTRA_KEY_MESSAGE_TEMPLATE_TYPES_LIST);
        activity.startActivity(startIntent);
    }

    @Override
    public boolean onUseNativeSMSChanged(boolean isOn) {
        // Unlike the interactor-backed settings, this flag is written directly to the shared
        // PreferencesHelper instance.
        PreferencesHelper.getInstance(App.getAppContext()).setUseNativeSMS(isOn);
        return true;
    }

    @Override
    public boolean onStoreVidsGalleryChanged(boolean isOn) {

        // Turning storage on without storage permission requests it through the fragment with
        // CODE_REQUEST_STORAGE_PERMISSION and returns false without saving. The result then
        // arrives in that fragment's onRequestPermissionsResult. Turning it off is always saved.
        if (isOn) {
            if (!PermissionsHelper.isStoragePermissionGranted(mView.getActivity())) {
                PermissionsHelper.requestStoragePermission(mView.getFragment(), UiConstants.CODE_REQUEST_STORAGE_PERMISSION);
                return false;
            }
        }

        PreferencesHelper.getInstance(App.getAppContext()).setStoreVideoGallery(isOn);
        return true;
    }

    @Override
    public boolean onExtractPhotosChanged(boolean isOn) {
        if (!isOn) {
            // Switching off saves the flag with a count of 0 straight away.
            mInteractor.setExtractPhotos(isOn, 0);
            return true;
        }

        // Switching on is not saved here. The chooser dialog stores the flag and count when the
        // user picks a row, and false tells the caller the change is not applied yet.
        chooseNumOfPhotosExtracting();

        return false;
    }

    private void chooseNumOfPhotosExtracting() {

        // Dialog rows come from the number_photo_extraction string array, and the same strings are
        // parsed back into counts.
        String[] numOfPhotosArray = mView.getActivity().getResources().getStringArray(R.array.number_photo_extraction);
        final CharSequence[] items = numOfPhotosArray;
        int currentNumOfPhotos = mInteractor.getNumOfPhotosToExtract();

        // A value of -1 leaves no row preselected when the stored count matches none of the
        // entries. Otherwise the first matching row is checked.
        int checkedItem = -1;
        for (int i = 0; i < numOfPhotosArray.length; i++){
            // Prefixing "0" makes an entry such as "5" parse as 5 from "05", and makes an empty
            // entry parse as 0 instead of throwing.
            int value = Integer.valueOf("0" + numOfPhotosArray[i]);
            if (value == currentNumOfPhotos) {
                checkedItem = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivity(), R.style.AppTheme_AlertDialog);
        builder
                .setTitle(R.string.dialog_title_num_of_photos)
                .setSingleChoiceItems(numOfPhotosArray, checkedItem, (dialog, which) -> {
                    // Picking a row saves the flag with that count and also pushes it to the view,
                    // because the toggle handler returned false before anything was stored.
                    int numOfPhotos = Integer.valueOf("0" + items[which].toString());
                    mInteractor.setExtractPhotos(true, numOfPhotos);
                    mView.setExtractPhotos(true, numOfPhotos);
                    dialog.dismiss();
                });

        // Cancelling only dismisses the dialog, so the stored extract-photos setting stays as it
        // was.
        builder.setNegativeButton(
                R.string.button_cancel,
                (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

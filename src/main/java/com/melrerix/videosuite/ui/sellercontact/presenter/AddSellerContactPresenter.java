/*
 * Manages the add/edit seller contact form. In edit mode (action id 2) it loads the stored contact
 * once and fills the view. On save it reads every field back, builds or updates a SellerContact,
 * and sends it to the create interactor when its id is -1 or to the update interactor otherwise;
 * one shared observer handles the result. Avatar picking passes camera and storage permission
 * checks, then goes through the selfie camera into a temp file or through the media gallery, and
 * each image is run through the image editor into a fresh temp file. mTempAvatarFile always points
 * at the file the latest launched screen writes to.
 */
package com.melrerix.videosuite.ui.sellercontact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melrerix.interactor.mapper.ContactExistsThrowable;
import com.melrerix.interactor.mapper.None;
import com.melrerix.interactor.mapper.RxResult;
import com.melrerix.interactor.salesrepupdate.CreateSalesRepInteractor;
import com.melrerix.interactor.salesrepupdate.UpdateSalesRepInteractor;
import com.melrerix.interactor.sellercontact.ISellerContactInteractor;
import com.melrerix.interactor.sellercontact.SellerContactInteractor;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.guide.model.EventOnSalesRepContactSaved;
import com.melrerix.videosuite.ui.guide.view.GuideActivity;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.imageeditor.EditImageActivity;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;
import com.melrerix.videosuite.ui.selfiephotocamera.view.SelfiePhotoCameraActivity;
import com.melrerix.videosuite.ui.util.DynamicFeatureUtil;
import com.melrerix.videosuite.utils.UiConstants;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AddSellerContactPresenter implements IAddSellerContact.Presenter {
    private ISellerContactInteractor mInteractor;

    /**
     * Set once the edit form is first filled, so later onStartView calls neither reload the
     * contact nor overwrite the user's unsaved edits.
     */
    private boolean mIsEditNotFinished = false;

    private IAddSellerContact.View mView;

    /**
     * Contact for edit
     */
    private SellerContact mSellerContact;

    /**
     * Screen mode; only the value 2 (edit) is checked, in onStartView.
     */
    private int mActionId;

    /**
     * Avatar paths carried from the picker flow or the loaded contact into onSave.
     */
    private String mAvatarLocalUrl;
    private String mAvatarRemoteUrl;

    private CreateSalesRepInteractor mCreateInteractor;
    private UpdateSalesRepInteractor mUpdateInteractor;

    private Uri mAvatarPhotoURI;

    /**
     * File for new photo from camera or for image edit
     */
    private File mTempAvatarFile;

    /**
     * Builds the local contact interactor with the application context and takes the create and
     * update sales rep interactors from DynamicFeatureUtil.
     */
    public AddSellerContactPresenter(IAddSellerContact.View view) {
        mView = view;
        mInteractor = new SellerContactInteractor(App.getAppContext());
        mUpdateInteractor = DynamicFeatureUtil.Companion.getInteractorUpdateSalesRep();
        mCreateInteractor = DynamicFeatureUtil.Companion.getInteractorCreateSalesRep();
    }

    @Override
    public void setActionId(int actionId) {
        mActionId = actionId;
    }

    @Override
    public void onStartView() {
        //2 - edit mode
        if (mActionId != 2 || mIsEditNotFinished) {
            return;
        }

        //Load and fill form, if edit mode
        mSellerContact = mInteractor.getContactData();
        // With no stored contact the form stays empty and the flag stays false, so the next start
        // tries again.
        if (mSellerContact == null) return;

        fillFields(mSellerContact);
        mIsEditNotFinished = true;
    }

    @Override
    public void onSave() {
        // Nothing is read or saved when the view's validation fails.
        if (!mView.checkFields()) return;

        //Buy loading all fields
        String firstName = mView.getFirstName();
        String lastName = mView.getLastName();
        String address = mView.getAddress();
        String city = mView.getCity();
        String state = mView.getState();
        String country = mView.getCountry();
        String zipCode = mView.getZipCode();
        String phone = mView.getPhone();
        String email = mView.getEmail();
        String crmEmail = mView.getCrmEmail();
        String websiteUrl = mView.getWebsiteUrl();

        // Zip code is stored as an int. "1234" becomes 1234, while "12-34" or " 1234" becomes 0,
        // which fillFields shows as empty. An all-digit string too large for int makes parseInt
        // throw NumberFormatException.
        int zipCodeInt = 0;
        if (!TextUtils.isEmpty(zipCode) && zipCode.matches("\\d+")) {
            zipCodeInt = Integer.parseInt(zipCode);
        }

        //Prepare data for saving
        if (mSellerContact == null) {
            //Save new contact
            mSellerContact = new SellerContact(
                    firstName,
                    lastName,
                    address,
                    city,
                    state,
                    country,
                    zipCodeInt,
                    phone,
                    email,
                    crmEmail,
                    websiteUrl,
                    mAvatarLocalUrl,
                    mAvatarRemoteUrl,
                    false);
        } else {
            //Update contact
            //Prepare data for saving
            mSellerContact.setFirstName(firstName);
            mSellerContact.setLastName(lastName);
            mSellerContact.setAddress(address);
            mSellerContact.setState(state);
            mSellerContact.setCity(city);
            mSellerContact.setCountry(country);
            mSellerContact.setZipCode(zipCodeInt);
            mSellerContact.setPhone(phone);
            mSellerContact.setEmail(email);
            mSellerContact.setCrmEmail(crmEmail);
            mSellerContact.setWebSite(websiteUrl);
            // Avatar fields are overwritten only when non-empty, so an edit that picked no new
            // image keeps the stored avatar.
            if (!TextUtils.isEmpty(mAvatarLocalUrl)) {
                mSellerContact.setAvatarLocalUrl(mAvatarLocalUrl);
            }
            if (!TextUtils.isEmpty(mAvatarRemoteUrl)) {
                mSellerContact.setAvatarRemoteUrl(mAvatarRemoteUrl);
            }
        }

        // An id of -1 selects create and any other id selects update; both paths show the wait
        // dialog on subscribe and share updateProfileResult.
        if (mSellerContact.getId() == -1) {
            //Save new seller contact
            mCreateInteractor
                    .create(mSellerContact)
                    .doOnSubscribe(disposable -> {
                        if (mView != null) mView.showWaitDialog();
                    })
                    .subscribe(updateProfileResult());
        } else {
            //Update existed seller contact
            mUpdateInteractor
                    .update(mSellerContact)
                    .doOnSubscribe(disposable -> {
                        if (mView != null) mView.showWaitDialog();
                    })
                    .subscribe(updateProfileResult());
        }
    }

    @Override
    public void onChoosePhotoAvatar() {
        // Camera is checked before storage. Each missing permission is requested and the method
        // returns, and a grant re-enters here through onRequestPermissionsResult. E.g. camera
        // granted, then storage requested and granted, then the menu is shown.
        if (!PermissionsHelper.isCameraPermissionGranted(mView.getActivity())) {
            PermissionsHelper.requestCameraPermission(mView.getFragment(), UiConstants.CODE_REQUEST_CAMERA_PERMISSION);
            return;
        }

        if (!PermissionsHelper.isStoragePermissionGranted(mView.getActivity())) {
            PermissionsHelper.requestStoragePermission(mView.getFragment(), UiConstants.CODE_REQUEST_STORAGE_PERMISSION);
            return;
        }

        mView.showAddPhotoMenuDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            //Storage permission
            case UiConstants.CODE_REQUEST_STORAGE_PERMISSION: {
                // A grant retries onChoosePhotoAvatar; an empty result array counts as a denial
                // and shows the explanation.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onChoosePhotoAvatar();
                } else {
                    PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_storage_permission_for_avatar);
                    // permission denied, boo!
                }
                break;
            }

            //Camera permission
            case UiConstants.CODE_REQUEST_CAMERA_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onChoosePhotoAvatar();
                } else {
                    PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_camera_permission_for_avatar);
                    // permission denied, boo!
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //region Take photo from camera result
            case UiConstants.CODE_REQUEST_PHOTO_CAPTURE:
                // Drops any read/write URI grants held for the recorded capture URI.
                if (mAvatarPhotoURI != null) {
                    mView.getActivity().revokeUriPermission(mAvatarPhotoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // On cancel the temp capture file is deleted through the interactor.
                if (resultCode != Activity.RESULT_OK) {
                    //User has cancelled action
                    if (mTempAvatarFile != null) mInteractor.removeTempAvatarImage(mTempAvatarFile);
                    return;
                }

                // The captured file becomes the editor's source; startEditImage then points
                // mTempAvatarFile at a new output file.
                if (mTempAvatarFile != null) {
                    startEditImage(mTempAvatarFile);
                } else {
                    Toast.makeText(mView.getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            //endregion

            //region Select photo from gallery result
            case UiConstants.CODE_REQUEST_PHOTO_GALLERY:
                if (resultCode != Activity.RESULT_OK) return;
                if (data == null) return;

                Bundle bundle = data.getExtras();
                // The chosen path is read from the "key.selected.file.url" extra and used only as
                // the editor's source; it is not a temp file, so nothing here deletes it.
                String photoFilePath = bundle.getString("key.selected.file.url");

                if (!TextUtils.isEmpty(photoFilePath)) {
                    startEditImage(new File(photoFilePath));
                }


                break;
            //endregion

            //region Edit photo result
            case UiConstants.CODE_REQUEST_EDIT_IMAGE:
                // Cancel removes the editor output file that startEditImage created.
                if (resultCode != Activity.RESULT_OK) {
                    //User has cancelled action
                    if (mTempAvatarFile != null) mInteractor.removeTempAvatarImage(mTempAvatarFile);
                    return;
                }

                // mTempAvatarFile here is the editor's output, the final avatar image.
                if (mTempAvatarFile != null) {
                    attachAvatarToContact(mTempAvatarFile);
                } else {
                    Toast.makeText(mView.getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            //endregion
        }
    }

    @Override
    public void onCapturePhoto() {
        //Create temp file
        mTempAvatarFile = mInteractor.createTempAvatarFile();
        // The camera cannot be launched without a destination file.
        if (mTempAvatarFile == null) {
            Toast.makeText(mView.getActivity(), "Cannot create file", Toast.LENGTH_SHORT).show();
            return;
        }

        //Launch self camera activity
        final Intent intent = new Intent(mView.getActivity(), SelfiePhotoCameraActivity.class);
        intent.putExtra(SelfiePhotoCameraActivity.KEY_EXTRA_FILE_URL, mTempAvatarFile.getAbsolutePath());
        // Started through the fragment with CODE_REQUEST_PHOTO_CAPTURE, the code onActivityResult
        // matches for the camera branch.
        mView.getFragment().startActivityForResult(intent, UiConstants.CODE_REQUEST_PHOTO_CAPTURE);
    }

    @Override
    public void onSelectPhotoFromGallery() {
        //Launch MediaGalleryActivity with predefined fragment (image)
        final Intent intent = new Intent(mView.getActivity(), MediaGalleryActivity.class);
        // Opens the gallery directly on its photo fragment; the result comes back as
        // CODE_REQUEST_PHOTO_GALLERY.
        intent.putExtra("key.launch.fragment", MediaGalleryActivity.EXTRA_KEY_GALLERY_PHOTO);
        mView.getFragment().startActivityForResult(intent, UiConstants.CODE_REQUEST_PHOTO_GALLERY);
    }

    /**
     * Fill in fields with seller contact data
     *
     * @param contact Contact data for editing
     */
    private void fillFields(SellerContact contact) {
        mView.setFirstName(contact.getFirstName());
        mView.setLastName(contact.getLastName());
        mView.setAddress(contact.getAddress());
        mView.setState(contact.getState());
        mView.setCity(contact.getCity());
        mView.setCountry(contact.getCountryFull());
        // Country is filled from getCountryFull, and a zip of 0 or less shows as an empty field,
        // matching how onSave maps invalid input to 0.
        mView.setZipCode(contact.getZipCode() > 0 ? String.valueOf(contact.getZipCode()) : "");
        mView.setPhone(contact.getPhone());
        mView.setEmail(contact.getEmail());
        mView.setCrmEmail(contact.getCrmEmail());
        mView.setWebsiteUrl(contact.getWebSite());

        // The default sales rep gets the default-seller button disabled.
        if (contact.isDefaultSalesRep()) {
            mView.disableButtonIsDefaultSeller();
        }

        //Avatar
        if (!TextUtils.isEmpty(contact.getAvatarLocalUrl())) {
            mAvatarLocalUrl = contact.getAvatarLocalUrl();
            mView.setAvatar(mAvatarLocalUrl);
        } else if (!TextUtils.isEmpty(contact.getAvatarRemoteUrl())) {
            mAvatarRemoteUrl = contact.getAvatarRemoteUrl();
            mView.setAvatar(mAvatarRemoteUrl);
        }

    }

    /**
     * Start image edit activity
     *
     * @param originImageFile Origin file
     */
    private void startEditImage(File originImageFile) {
        //Create temp file for destination
        mTempAvatarFile = mInteractor.createTempAvatarFile();
        if (mTempAvatarFile == null) {
            Toast.makeText(mView.getActivity(), "Cannot create file", Toast.LENGTH_SHORT).show();
            return;
        }

        //Launch image edit activity
        final Intent intent = new Intent(mView.getActivity(), EditImageActivity.class);
        // Source and output paths go in as extras; the editor writes into the output file that
        // CODE_REQUEST_EDIT_IMAGE later reads back.
        intent.putExtra("extra.image.url", originImageFile.getAbsolutePath());
        intent.putExtra("extra.output.image.url", mTempAvatarFile.getAbsolutePath());

        mView.getFragment().startActivityForResult(intent, UiConstants.CODE_REQUEST_EDIT_IMAGE);
    }

    /**
     * Attach selected avatar to edited contact
     *
     * @param imageFile Image file
     */
    private void attachAvatarToContact(final File imageFile) {
        // The upload is keyed by the contact's user id. A contact not saved yet keeps the local
        // image only, and onSave stores it with the new contact.
        if (mSellerContact == null) {
            // Without a contact object only the local path is kept, and onSave passes it to the
            // new SellerContact.
            mAvatarLocalUrl = imageFile.getAbsolutePath();
            mView.setAvatar(mAvatarLocalUrl);
            return;
        }

        // With a contact object the image is uploaded at once under the contact's user id; either
        // callback hides the dialog.
        mView.showWaitDialog();
        Toast.makeText(mView.getActivity(), "Upload avatar...", Toast.LENGTH_SHORT).show();

        int userId = mSellerContact.getUserId();
        mInteractor.uploadAvatar(imageFile.getAbsolutePath(), userId, new ISellerContactInteractor.IUploadAvatarCallbacks() {
            @Override
            public void onSuccess(String imageRemoteUrl) {
                // Both avatar fields change only on success, so a failed upload leaves the
                // previous avatar in place for onSave.
                mAvatarLocalUrl = imageFile.getAbsolutePath();
                mAvatarRemoteUrl = imageRemoteUrl;
                if (mView != null) {
                    mView.setAvatar(mAvatarLocalUrl);
                    mView.hideWaitDialog();
                }
            }

            @Override
            public void onFail(String errMessage) {
                // Returns when the view is gone; an empty error message only hides the dialog,
                // with no alert.
                if (mView == null || mView.getActivity() == null) return;

                mView.hideWaitDialog();

                if (TextUtils.isEmpty(errMessage)) return;

                Resources res = mView.getActivity().getResources();
                new AlertDialog.Builder(mView.getActivity(), R.style.AppTheme_AlertDialog)
                        .setTitle(res.getString(R.string.dialog_title_error))
                        .setMessage(errMessage)
                        .setPositiveButton(res.getString(R.string.button_ok), null)
                        .show();
            }
        });
    }

    /**
     * Shared observer for create and update. A Success result shows a toast. A Failure shows its
     * error, replaced for ContactExistsThrowable by a formatted "already exists" message with the
     * contact's full name. Either way, outside GuideActivity the screen goes back, and inside it
     * an EventOnSalesRepContactSaved is posted instead.
     */
    private DisposableSingleObserver<RxResult<None>> updateProfileResult() {
        return new DisposableSingleObserver<RxResult<None>>() {

            @Override
            public void onSuccess(RxResult<None> noneRxResult) {
                Log.d("dvs_debug", "AddSellerContactPresenter.onSuccess(): ");

                if (mView != null) {
                    mView.hideWaitDialog();
                }

                if (noneRxResult instanceof RxResult.Success) {
                    Toast.makeText(mView.getActivity(), "Contact saved", Toast.LENGTH_SHORT).show();
                } else if (noneRxResult instanceof RxResult.Failure) {
                    Throwable throwable = ((RxResult.Failure) noneRxResult).getThrowable();
                    String errorMessage = throwable.getLocalizedMessage();

                    if (throwable instanceof ContactExistsThrowable) {
                        Resources res = mView.getActivity().getResources();
                        String contactName = mSellerContact.getFullName();
                        errorMessage = String.format(res.getString(R.string.message_customer_already_exists), contactName);
                    }

                    if (mView != null) mView.showErrorToast(errorMessage);
                }

                Activity activity = mView != null ? mView.getActivity() : null;

                // E.g. when hosted by GuideActivity there is no back press; the guide is notified
                // through the default EventBus.
                if (!(activity instanceof GuideActivity)) {
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }

                EventBus.getDefault().post(new EventOnSalesRepContactSaved());
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors, unlike Failure results, only hide the dialog and show the
                // message; the screen stays open.
                Log.e("dvs_error", "AddSellerContactPresenter.onError: " + e.getLocalizedMessage(), e);

                if (mView != null) {
                    mView.hideWaitDialog();
                    mView.showErrorToast(e.getLocalizedMessage());
                }
            }
        };
    }

}

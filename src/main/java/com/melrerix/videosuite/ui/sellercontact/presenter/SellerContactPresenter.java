/*
 * Drives the avatar step of the seller contact screen: it gets a photo from the camera or from the
 * in-app media gallery, passes it through the image editor, then uploads the edited file and moves
 * on to YouTube sign-in. Camera and storage permissions are checked before either source is
 * opened. The onSelectGallery flag remembers which source to resume once a permission request
 * comes back. mTempAvatarFile is shared by the camera, edit and upload steps, and it is replaced
 * by a new temp file each time the editor is launched. In edit mode, onStartView loads the stored
 * contact once, so the upload uses that contact's user id.
 */
package com.melrerix.videosuite.ui.sellercontact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.guidescreen.GuideScreenInteractor;
import com.melrerix.interactor.sellercontact.ISellerContactInteractor;
import com.melrerix.interactor.sellercontact.SellerContactInteractor;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.imageeditor.EditImageActivity;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;
import com.melrerix.videosuite.ui.selfiephotocamera.view.SelfiePhotoCameraActivity;
import com.melrerix.videosuite.utils.UiConstants;

import java.io.File;

/**
 * Presenter for the seller contact view
 */
public class SellerContactPresenter
        implements ISellerContact.Presenter {

    private ISellerContact.View mView;
    private ISellerContactInteractor mInteractor;
    /**
     * Action id set by the view before onStartView; 2 is the edit case, and any other value skips
     * loading stored contact data.
     */
    private int mActionId;
    /**
     * Set once stored contact data has loaded, so later onStartView calls, made each time the view
     * starts again, don't reload it.
     */
    private boolean mIsEditNotFinished = false;
    /**
     * Temp file kept by the presenter. It starts as the camera output and is then replaced by the
     * editor's output file in startEditImage. It is deleted through the interactor when a step is
     * cancelled.
     */
    private File mTempAvatarFile;
    private Uri mAvatarPhotoURI;
    /**
     * True while the gallery path is active. onRequestPermissionsResult reads it to decide whether
     * to resume with the camera or the gallery, and onChoosePhotoAvatar leaves it as it was.
     */
    private boolean onSelectGallery = false;
    /**
     * Stored contact loaded in edit mode; when it is null, uploads fall back to the logged-in
     * user's id.
     */
    private SellerContact mSellerContact;
    private String mAvatarLocalUrl;
    /**
     * Set on a successful upload; goNext checks it to decide whether the default avatar still has
     * to be uploaded.
     */
    private String mAvatarRemoteUrl;
    private boolean mIsDefaultSeller;

    public SellerContactPresenter(ISellerContact.View sellerContactView) {
        mView = sellerContactView;

        // The interactor gets the application context rather than the view's activity.
        mInteractor = new SellerContactInteractor(App.getAppContext());

    }

    @Override
    public void setActionId(int actionId) {
        mActionId = actionId;

    }

    @Override
    public void onStartView() {
        // Only the edit action loads stored data, and only until a load succeeds.
        if (mActionId == 2 && !mIsEditNotFinished) {//if editing a contact
            //get contact data from storage
            mSellerContact = mInteractor.getContactData();

            // With no stored contact the flag stays false, so the next onStartView tries the load
            // again.
            if (mSellerContact == null) return;

            mIsEditNotFinished = true;
        }
    }

    @Override
    public boolean onChoosePhotoAvatar() {

        // Camera permission is checked first, and at most one permission request is made per call;
        // the flow continues in onRequestPermissionsResult. Returns true only when both
        // permissions are already granted.
        if (!checkCameraPermission()) {
            PermissionsHelper.requestCameraPermission(mView.getFragment(), UiConstants.CODE_REQUEST_CAMERA_PERMISSION);
            return false;
        }

        if (!checkStoragePermission()) {
            PermissionsHelper.requestStoragePermission(mView.getFragment(), UiConstants.CODE_REQUEST_STORAGE_PERMISSION);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both cases resume the same way: a granted permission re-enters onCapturePhoto or
        // onSelectPhotoFromGallery according to onSelectGallery. The gallery path checks both
        // permissions again, so granting camera there leads on to the storage request. Empty
        // grantResults, as from an interrupted request, counts as denied and shows the explanation
        // dialog.
        switch (requestCode) {
            //storage permission
            case UiConstants.CODE_REQUEST_STORAGE_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (!onSelectGallery) {
                        onCapturePhoto();
                    } else {
                        onSelectPhotoFromGallery();
                    }
                } else {
                    PermissionsHelper.showExplanationDialog(mView.getActivity(),
                            R.string.message_need_storage_permission_for_avatar);
                }
                break;

            //camera permission
            case UiConstants.CODE_REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (!onSelectGallery) {
                        onCapturePhoto();
                    } else {
                        onSelectPhotoFromGallery();
                    }
                } else {
                    PermissionsHelper.showExplanationDialog(mView.getActivity(),
                            R.string.message_need_camera_permission_for_avatar);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            //Capture photo
            case UiConstants.CODE_REQUEST_PHOTO_CAPTURE:

                //revoke access permission to avatarPhotoURI
                if (mAvatarPhotoURI != null) {
                    // Drops any URI grant held for the avatar photo before the result is handled,
                    // whether or not the capture succeeded.
                    mView.getActivity()
                            .revokeUriPermission(
                                    mAvatarPhotoURI,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                }

                //return if RESULT_CANCELED
                if (resultCode != Activity.RESULT_OK) {
                    // A cancelled capture leaves an unused temp file behind, so it is deleted.
                    if (mTempAvatarFile != null)
                        mInteractor.removeTempAvatarImage(mTempAvatarFile);

                    return;
                }

                if (mTempAvatarFile != null) {
                    // The captured photo becomes the editor's input; startEditImage then points
                    // mTempAvatarFile at a fresh output file.
                    startEditImage(mTempAvatarFile);
                } else {
                    Toast.makeText(mView.getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }

                break;

            //Edit image
            case UiConstants.CODE_REQUEST_EDIT_IMAGE:

                //return if RESULT_CANCELED
                if (resultCode != Activity.RESULT_OK) {
                    // At this point mTempAvatarFile is the editor's output file, so cancelling
                    // deletes that output.
                    if (mTempAvatarFile != null)
                        mInteractor.removeTempAvatarImage(mTempAvatarFile);

                    return;
                }

                if (mTempAvatarFile != null) {
                    // The edited output is what gets uploaded as the avatar.
                    attachAvatarToContact(mTempAvatarFile);
                } else {
                    Toast.makeText(mView.getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }

                break;

            //Select photo from gallery
            case UiConstants.CODE_REQUEST_PHOTO_GALLERY:
                //return if RESULT_CANCELED
                if (resultCode != Activity.RESULT_OK) return;
                if (data == null) return;

                // The gallery returns the chosen file's path under the key.selected.file.url
                // extra. An empty or missing path ends the flow without opening the editor.
                Bundle bundle = data.getExtras();

                //return if we don't have coming parameter
                String selectedFilePath = bundle.getString("key.selected.file.url");
                if (TextUtils.isEmpty(selectedFilePath)) return;

                startEditImage(new File(selectedFilePath));

                break;

            default:
                break;
        }
    }

    @Override
    public void onCapturePhoto() {

        // Reset so that a permission result arriving later resumes the camera path, not the
        // gallery.
        onSelectGallery = false;

        //create temp file
        mTempAvatarFile = mInteractor.createTempAvatarFile();
        // Without a temp file the camera has nowhere to write, so it is not opened.
        if (mTempAvatarFile == null) {
            Toast.makeText(mView.getActivity(), "Cannot create file", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent cameraIntent =
                new Intent(mView.getActivity(), SelfiePhotoCameraActivity.class);

        //put temp file url for result
        cameraIntent.putExtra("key.photofile.url",
                mTempAvatarFile.getAbsolutePath());

        // The camera activity writes to the path passed in key.photofile.url. Its result comes
        // back through the view's fragment as CODE_REQUEST_PHOTO_CAPTURE.
        mView.getFragment().startActivityForResult(cameraIntent, UiConstants.CODE_REQUEST_PHOTO_CAPTURE);
    }

    @Override
    public void onSelectPhotoFromGallery() {

        // Set before the permission checks so that a permission result resumes this gallery path.
        onSelectGallery = true;

        if (!checkCameraPermission()) {
            PermissionsHelper.requestCameraPermission(mView.getFragment(), UiConstants.CODE_REQUEST_CAMERA_PERMISSION);
            return;
        }

        if (!checkStoragePermission()) {
            PermissionsHelper.requestStoragePermission(mView.getFragment(), UiConstants.CODE_REQUEST_STORAGE_PERMISSION);
            return;
        }

        Intent galleryActivity =
                new Intent(mView.getActivity(), MediaGalleryActivity.class);

        // Tells the gallery which screen to open; its result comes back as
        // CODE_REQUEST_PHOTO_GALLERY.
        galleryActivity.putExtra("key.launch.fragment", MediaGalleryActivity.EXTRA_KEY_GALLERY_PHOTO);

        mView.getFragment().startActivityForResult(galleryActivity, UiConstants.CODE_REQUEST_PHOTO_GALLERY);
    }

    @Override
    public void goNext() {
        // Uploads the default avatar only when no remote URL is stored yet; otherwise this goes
        // straight to the next screen.
        if (mAvatarRemoteUrl == null || mAvatarRemoteUrl.isEmpty()) {//use default avatar if not exist
            attachAvatarToContact(mInteractor.getDefaultAvatarFile());
        } else {
            mView.gotoYoutubeSignIn();
        }
    }

    private void startEditImage(File imageFile) {
        // A new temp file is created as the output each time, so the editor gets separate input
        // and output files, whether the input is the camera temp file or a gallery file.
        mTempAvatarFile = mInteractor.createTempAvatarFile();
        if (mTempAvatarFile == null) {
            Toast.makeText(mView.getActivity(), "Cannot create file", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent editIntent =
                new Intent(mView.getActivity(), EditImageActivity.class);

        //put avatarPhotoURL
        File mInputFile = imageFile;

        //put output avatarPhotoURL
        File mOutputFile = mTempAvatarFile;

        editIntent.putExtra("extra.image.url", mInputFile.getAbsolutePath());
        editIntent.putExtra("extra.output.image.url", mOutputFile.getAbsolutePath());

        mView.getFragment().startActivityForResult(editIntent, UiConstants.CODE_REQUEST_EDIT_IMAGE);
    }

    private void attachAvatarToContact(final File imageFile) {
        // The wait dialog stays up until one of the upload callbacks hides it.
        mView.showWaitDialog();

        mInteractor.uploadAvatar(
                imageFile.getAbsolutePath(),
                // The guide adds the first seller: with no stored contact yet, the logged-in user's id.
                mSellerContact != null ? mSellerContact.getUserId()
                        : PreferencesHelper.getInstance(App.getAppContext()).getLoggedInUserId(),
                new ISellerContactInteractor.IUploadAvatarCallbacks() {
                    @Override
                    public void onSuccess(String imageRemoteUrl) {
                        // On success both URLs are kept on the presenter, where goNext reads the
                        // remote one, and are also stored through GuideScreenInteractor before
                        // moving on.
                        mAvatarLocalUrl = imageFile.getAbsolutePath();
                        mAvatarRemoteUrl = imageRemoteUrl;

                        //store data into storage
                        GuideScreenInteractor guideInteractor =
                                GuideScreenInteractor.getInstance(App.getAppContext());
                        guideInteractor.addAvatarLocalURL(mAvatarLocalUrl);
                        guideInteractor.addAvatarRemoteURL(mAvatarRemoteUrl);

                        //go to next screen - Sign in to Youtube
                        if (mView != null) {
                            mView.hideWaitDialog();
                            mView.gotoYoutubeSignIn();
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {
                        // The view or its activity may be gone by the time the upload finishes; in
                        // that case nothing is shown.
                        if (mView == null) return;
                        if (mView.getActivity() == null) return;

                        mView.hideWaitDialog();

                        // An empty message only hides the wait dialog and shows no error.
                        if (TextUtils.isEmpty(errMessage)) return;

                        Resources resources = mView.getActivity().getResources();
                        new AlertDialog.Builder(mView.getActivity(), R.style.AppTheme_AlertDialog)
                                .setTitle(resources.getString(R.string.dialog_title_error))
                                .setMessage(errMessage)
                                .setPositiveButton(resources.getString(R.string.button_ok), null)
                                .show();
                    }
                });

    }

    /**
     * Both permission checks ask the view's current activity at the moment they are called.
     */
    private boolean checkCameraPermission() {
        return PermissionsHelper.isCameraPermissionGranted(mView.getActivity());
    }

    private boolean checkStoragePermission() {
        return PermissionsHelper.isStoragePermissionGranted(mView.getActivity());
    }

}

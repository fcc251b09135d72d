/*
 * Manages seller contacts for the dealer group that was logged in when the object was built.
 * Database reads and writes go through DBHelper, the contact chosen for editing is cached in
 * preferences, avatar files come from StorageHelper, and avatar uploads run in a background
 * service. The group id is captured once, so an existing instance does not see a later change of
 * login. The default-contact lookup returns -1, and the avatar-file methods return null, instead
 * of throwing.
 */
package com.melrerix.data.repositories.sellercontact;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UploadImageService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.IOException;

public class SellerContactRepository implements ISellerContactRepository {
    private Context mAppContext;
    /**
     * Captured once in the constructor and used by the default-contact, update and select calls;
     * delete goes by seller id alone.
     */
    private int mLoggedInDealerId;

    public SellerContactRepository(Context appContext) {
        mAppContext = appContext;
        mLoggedInDealerId = PreferencesHelper.getInstance(appContext).getLoggedInDealerGroupId();
    }

    @Override
    public int getCachedSellerContactForEdit() {
        return PreferencesHelper.getInstance(mAppContext).getSellerContactForEdit();
    }

    @Override
    public int getDefaultSellerContactForEdit() {
        final DBSellerContact dbSellerContact = DBHelper.getInstance(mAppContext).selectDefaultSalesRep(mLoggedInDealerId);

        // A default sales rep with id 7 yields 7; no default sales rep yields -1.
        return dbSellerContact != null ? dbSellerContact.getId() : -1;
    }

    @Override
    public void clearCachedSellerContactForEdit() {
        PreferencesHelper.getInstance(mAppContext).clearEditableSellerContact();
    }

    @Override
    public boolean updateContactData(DBSellerContact contactData) {
        return DBHelper.getInstance(mAppContext).updateSellerContact(mLoggedInDealerId, contactData);
    }

    @Override
    public boolean deleteContactData(int sellerId) {
        return DBHelper.getInstance(mAppContext).deleteSellerContact(sellerId);
    }

    @Override
    public DBSellerContact getContactData(int sellerId) {
        return DBHelper.getInstance(mAppContext).selectSellerContact(mLoggedInDealerId, sellerId);
    }

    @Override
    @Deprecated
    public DBSellerContact getContactData(String firstName, String lastName) {
        // Deprecated in favour of the id-based lookup; matches by first and last name within the
        // captured group.
        return DBHelper.getInstance(mAppContext).selectSellerContact(mLoggedInDealerId, firstName, lastName);
    }

    @Override
    public boolean removeFile(File file) {
        return StorageHelper.get(mAppContext).removeFile(file);
    }

    @Override
    public File createTempAvatarFile() {
        StorageHelper storageHelper = StorageHelper.get(mAppContext);
        // Null is returned both when external storage is unavailable and when creation throws
        // IOException or NullPointerException, so callers cannot tell these cases apart.
        if (storageHelper.isExternalStorageAvailable()) {
            try {
                return storageHelper.createTempAvatarFile();
            } catch (IOException | NullPointerException e) {
                Log.e("dvs_error", "SellerContactRepository.createTempAvatarFile: Exception - " + e.getLocalizedMessage(), e);
                return null;
            }
        }

        return null;
    }

    @Override
    public File getDefaultAvatarFile() {
        StorageHelper storageHelper = StorageHelper.get(mAppContext);
        try {
            // Only NullPointerException is caught here; any other exception reaches the caller.
            return storageHelper.getSellerDefaultAvatar(mAppContext);
        } catch (NullPointerException e) {
            Log.e("dvs_error", "SellerContactRepository.getDefaultAvatarFile: Exception - " + e.getLocalizedMessage(), e);
            return null;
        }
    }

    @Override
    public void uploadAvatar(String avatarFilePath, int userId, IUploadAvatarCallbacks callbacks) {
        // new Handler() needs a Looper on the calling thread, and callbacks is used without a null
        // check, so it must be supplied.
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(new Handler(), (resultCode, resultData) -> {
            //holds the error text on failure and the service result on success
            String resultMessage = resultData != null ? resultData.getString("key.result.message") : "";
            switch (resultCode) {
                case ServiceResultReceiver.RESULT_FAIL:
                    // A null or empty message is replaced by fixed network-error text, so onFail
                    // always receives non-empty text.
                    callbacks.onFail(!TextUtils.isEmpty(resultMessage) ? resultMessage : "Network error");
                    break;

                case ServiceResultReceiver.RESULT_SUCCESS:
                    // The message is passed unchanged as the avatar URL, so it may be empty or
                    // null if the service sent none.
                    callbacks.onSuccess(resultMessage);
                    break;
            }
        });

        Intent uploadImageServiceIntent = new Intent(mAppContext, UploadImageService.class);
        uploadImageServiceIntent.putExtra("key.receiver", serviceResultReceiver);
        uploadImageServiceIntent.putExtra("key.image.file.path", avatarFilePath);
        uploadImageServiceIntent.putExtra("key.user.id", userId);

        mAppContext.startService(uploadImageServiceIntent);
    }
}

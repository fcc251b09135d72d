/*
 * Connects the seller-contact callers to ISellerContactRepository for saving and loading contacts,
 * handling temporary avatar files and uploading avatars. getContactData and updateContactData
 * share the repository's cached contact-for-edit id: reading falls back to the default seller when
 * no id is cached, and a successful save clears that cache. The file and upload methods forward
 * straight to the repository, and uploadAvatar adapts the repository callback to the interactor's
 * own callback type.
 */
package com.melrerix.interactor.sellercontact;

import android.content.Context;

import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.repositories.sellercontact.ISellerContactRepository;
import com.melrerix.data.repositories.sellercontact.SellerContactRepository;
import com.melrerix.interactor.R;
import com.melrerix.interactor.sellercontact.model.SellerContact;

import java.io.File;

public class SellerContactInteractor implements ISellerContactInteractor {
    /**
     * Used here only to load the localized error message strings.
     */
    private Context mAppContext;
    /**
     * Created in the constructor from the same context rather than passed in.
     */
    private ISellerContactRepository mRepository;

    public SellerContactInteractor(Context appContext) {
        this.mAppContext = appContext;
        this.mRepository = new SellerContactRepository(appContext);
    }

    /**
     * Update contact Data
     *
     *@deprecated
     */
    @Override
    @Deprecated
    public void updateContactData(SellerContact contact, IUpdateContactResultCallbacks callbacks) {
        //in case new contact adding then check if it exists in DB
        if (contact.getId() == -1 && mRepository.getContactData(contact.getFirstName(), contact.getLastName()) != null) {
            // An id of -1 marks a contact that has not been saved yet, and only such contacts are
            // checked for an existing record with the same first and last name; the message is
            // formatted with the full name.
            callbacks.onFail(String.format(
                    mAppContext.getResources().getString(R.string.message_customer_already_exists),
                    contact.getFullName())
            );
            return;
        }

        DBSellerContact dbContact = SellerContact.convert(contact);
        dbContact.setPendingUpdateRemote(true);

        // On a failed save the method returns before onSuccess, so the cached edit id is not
        // cleared.
        if (!mRepository.updateContactData(dbContact)) {
            callbacks.onFail(mAppContext.getResources().getString(R.string.message_error_saving));
            return;
        }

        // onSuccess runs before the cache is cleared, so a callback that calls getContactData
        // still resolves the contact that was just edited.
        callbacks.onSuccess();

        //clear cached Contact
        mRepository.clearCachedSellerContactForEdit();
    }

    /**
     * Uses the cached edit id, or the default seller's id when the cache holds -1, and returns
     * null when the database has no record for that id.
     */
    @Override
    public SellerContact getContactData() {
        //1. Get Contact ID for Edit
        int id = mRepository.getCachedSellerContactForEdit();

        //2. if Contact ID is not set for Edit then get default Seller Contact
        if (id == -1) id = mRepository.getDefaultSellerContactForEdit();

        //3. Get Contact From DB
        DBSellerContact dbSellerContact = mRepository.getContactData(id);

        //4. convert and return Contact
        return dbSellerContact != null ? SellerContact.convert(dbSellerContact) : null;
    }

    @Override
    public boolean removeTempAvatarImage(File file) {
        return mRepository.removeFile(file);
    }

    @Override
    public File createTempAvatarFile() {
        return mRepository.createTempAvatarFile();
    }

    @Override
    public File getDefaultAvatarFile() {
        return mRepository.getDefaultAvatarFile();
    }

    @Override
    public void uploadAvatar(String imageLocalPath
            , int userId
            , final IUploadAvatarCallbacks callbacks) {
        // The anonymous adapter passes the remote URL or error message through unchanged to the
        // caller's callbacks.
        mRepository.uploadAvatar(imageLocalPath, userId, new ISellerContactRepository.IUploadAvatarCallbacks() {
            @Override
            public void onSuccess(String imageRemoteUrl) {
                callbacks.onSuccess(imageRemoteUrl);
            }

            @Override
            public void onFail(String errMessage) {
                callbacks.onFail(errMessage);
            }
        });
    }
}

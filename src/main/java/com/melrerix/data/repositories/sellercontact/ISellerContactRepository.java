/*
 * Contract for editing seller contacts: the cached or default contact id to edit, reading,
 * updating and deleting contact rows, temporary and default avatar files, and an asynchronous
 * avatar upload that reports a URL or an error.
 */
package com.melrerix.data.repositories.sellercontact;

import com.melrerix.data.database.model.DBSellerContact;

import java.io.File;

public interface ISellerContactRepository
{

    int getCachedSellerContactForEdit();
    int getDefaultSellerContactForEdit();

    void clearCachedSellerContactForEdit();

    boolean updateContactData(DBSellerContact contactData);

    boolean deleteContactData(int sellerId);

    DBSellerContact getContactData(int sellerId);

    DBSellerContact getContactData(String firstName, String lastName);

    boolean removeFile(File file);

    File createTempAvatarFile();
    File getDefaultAvatarFile();
    void uploadAvatar(String avatarFilePath, int userId, IUploadAvatarCallbacks callbacks);

    interface IUploadAvatarCallbacks
    {
        void onSuccess(String avatarUrl);
        void onFail(String errMsg);
    }
}

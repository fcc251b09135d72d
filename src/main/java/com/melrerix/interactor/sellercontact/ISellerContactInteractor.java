package com.melrerix.interactor.sellercontact;

import com.melrerix.interactor.sellercontact.model.SellerContact;

import java.io.File;

/**
 * Seller contact operations. Saving and avatar upload report their results through the nested
 * callbacks rather than through return values.
 */
public interface ISellerContactInteractor {
    /**
     * Update contact Data
     *
     *@deprecated
     */
    @Deprecated
    void updateContactData(SellerContact contact, IUpdateContactResultCallbacks callbacks);

    /**
     * Get Contact Data from cache for Edit. If cached contact is null then returns default Seller contact
     *
     * @return Seller's Contact data
     */
    SellerContact getContactData();

    /**
     * Remove temp file
     * @param file file to remove
     * @return true if the file was removed, false otherwise
     */
    boolean removeTempAvatarImage(File file);

    /**
     * Create a temp file to save Avatar
     * @return temp file
     */
    File createTempAvatarFile();

    /**
     * Get default Avatar File
     * @return default Avatar file
     */
    File getDefaultAvatarFile();

    /**
     * Upload Avatar
     * @param imageLocalPath local image path
     * @param userId user ID
     * @param callbacks callbacks for success or fail
     */
    void uploadAvatar(String imageLocalPath, int userId, IUploadAvatarCallbacks callbacks);


    /**
     * The shown implementation calls exactly one of these per update, and onFail carries a
     * user-facing message.
     */
    interface IUpdateContactResultCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

    /**
     * onSuccess receives the remote URL of the uploaded image.
     */
    interface IUploadAvatarCallbacks {
        void onSuccess(String imageRemoteUrl);

        void onFail(String errMessage);
    }
}

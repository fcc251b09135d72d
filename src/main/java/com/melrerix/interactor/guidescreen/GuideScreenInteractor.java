/*
 * Collects seller details across the steps of a first-run guide and, on finish, marks the welcome
 * as shown and saves everything as the seller's contact. One shared instance holds the entered
 * name, contact info and avatar URLs between steps. The add methods replace earlier values, and
 * the getters return what was stored, or null before any add. finish must be the last call,
 * because it drops the shared instance so that the next getInstance starts empty.
 */
package com.melrerix.interactor.guidescreen;

import android.content.Context;
import android.util.Log;

import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.guidescreen.model.ContactInfo;
import com.melrerix.interactor.guidescreen.model.Seller;
import com.melrerix.interactor.sellercontact.ISellerContactInteractor;
import com.melrerix.interactor.sellercontact.SellerContactInteractor;
import com.melrerix.interactor.sellercontact.model.SellerContact;

public class GuideScreenInteractor implements IGuideScreenInteractor {

    private static GuideScreenInteractor sGuideScreenInteractor;
    private static String TAG = GuideScreenInteractor.class.getSimpleName();
    Context mAppContext;
    Seller mSeller;
    ContactInfo mContactInfo;
    String avatarLocalURL;
    String avatarRemoteURL;
    ISellerContactInteractor mInteractor;

    private GuideScreenInteractor(Context appContext) {
        mAppContext = appContext;
        mInteractor = new SellerContactInteractor(appContext);
    }

    /**
     * Lazily creates the shared instance; the context from the first call is kept, and later
     * contexts are ignored until finish clears it.
     */
    public static GuideScreenInteractor getInstance(Context appContext) {
        if (null == sGuideScreenInteractor)
            sGuideScreenInteractor = new GuideScreenInteractor(appContext);

        return sGuideScreenInteractor;
    }

    @Override
    public void addSeller(String firstName, String lastName) {
        // A new Seller is created on each call, so repeating addSeller discards the earlier names.
        mSeller = new Seller();
        mSeller.setFirstName(firstName);
        mSeller.setLastName(lastName);

        Log.d(TAG, "addSeller: " + firstName + " " + lastName);
    }

    @Override
    public void addContactInfo(String email, String phone, String crmEmail, String country) {
        // Replaces any earlier contact info as a whole.
        mContactInfo = new ContactInfo();
        mContactInfo.setEmail(email);
        mContactInfo.setPhone(phone);
        mContactInfo.setCrmEmail(crmEmail);
        mContactInfo.setCountry(country);
    }

    @Override
    public Seller getSeller() {
        return mSeller;
    }

    @Override
    public ContactInfo getContactInfo() {
        return mContactInfo;
    }

    @Override
    public void addAvatarLocalURL(String URL) {
        avatarLocalURL = URL;
    }

    @Override
    public void addAvatarRemoteURL(String URL) {
        avatarRemoteURL = URL;
    }

    @Override
    public void finish() {
        //save states
        PreferencesHelper.getInstance(mAppContext).setWelcomeShown(true);
        // Cleared before the save so that a later getInstance builds a fresh instance; this object
        // still completes the save with its own fields.
        sGuideScreenInteractor = null;

        // instead of null - empty string
        mSeller = (mSeller == null) ? new Seller() : mSeller;
        mContactInfo = (mContactInfo == null) ? new ContactInfo() : mContactInfo;
        avatarRemoteURL = (avatarRemoteURL == null) ? "" : avatarRemoteURL;
        avatarLocalURL = (avatarLocalURL == null) ? "" : avatarLocalURL;

        String firstName = mSeller.getFirstName();
        String lastName = mSeller.getLastName();
        String phone = mContactInfo.getPhone();
        String email = mContactInfo.getEmail();
        String crmEmail = mContactInfo.getCrmEmail();
        String country = mContactInfo.getCountry();

        // Values the guide does not gather are passed as empty strings, a zero and a fixed true.
        SellerContact contact = new SellerContact(
                firstName,
                lastName,
                "",
                "",
                "",
                country,
                0,
                phone,
                email,
                crmEmail,
                "",
                avatarLocalURL,
                avatarRemoteURL,
                true
        );

        // save contact data
        mInteractor.updateContactData(contact, new ISellerContactInteractor.IUpdateContactResultCallbacks() {
            @Override
            public void onSuccess() {
                // The outcome is only logged; finish returns nothing, so callers are not told
                // whether the save succeeded.
                Log.d(TAG, "onSuccess: Contact save successfull!");
            }

            @Override
            public void onFail(String errMessage) {
                Log.d(TAG, "onFail: Failed to update contact data: " + errMessage);
            }
        });

    }
}

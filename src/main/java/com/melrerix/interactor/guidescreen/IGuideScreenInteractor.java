package com.melrerix.interactor.guidescreen;

import com.melrerix.interactor.guidescreen.model.ContactInfo;
import com.melrerix.interactor.guidescreen.model.Seller;

public interface IGuideScreenInteractor {

    /**
     * Replaces any seller set earlier.
     */
    void addSeller(String firstName, String lastName);

    /**
     * @param email    - Seller's private email
     * @param phone    - Seller's private phone
     * @param crmEmail - Seller's crm email
     * @param country  -Seller's country
     */
    void addContactInfo(String email, String phone, String crmEmail, String country);

    Seller getSeller();

    ContactInfo getContactInfo();

    void addAvatarLocalURL(String URL);

    void addAvatarRemoteURL(String URL);

    /**
     * Marks the welcome as shown, saves the collected contact and drops the shared instance.
     */
    void finish();

}

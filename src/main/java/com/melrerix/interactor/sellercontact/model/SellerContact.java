/*
 * Seller contact model for the interactor layer, converted to and from DBSellerContact by the two
 * static convert methods and passed between Android components as a Parcelable. Country is kept in
 * short form: the two public field constructors and setCountry map four full country names to
 * two-letter codes, getCountryFull maps them back, and any other value passes through unchanged.
 * Every String getter except getTitle and getCountryFull turns null into an empty string, so
 * converting to DBSellerContact writes empty strings rather than nulls for those fields. Equality
 * and hashing cover every field except id.
 */
package com.melrerix.interactor.sellercontact.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrerix.data.database.model.DBSellerContact;

import java.util.Objects;

public class SellerContact implements Parcelable {

    /**
     * -1 means the contact is not saved yet; SellerContactInteractor.updateContactData checks only
     * such contacts for duplicate names.
     */
    private int id;
    private int userId;
    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String state;
    private String country;
    private int zipCode;
    private String phone;
    private String email;
    private String crmEmail;
    private String webSite;
    private String avatarLocalUrl;
    private String avatarRemoteUrl;
    private boolean isDefaultSalesRep;
    private String title;


    private SellerContact() {
    }

    /**
     * Builds a new, unsaved contact: id and userId are set to -1 and title is left null, so
     * getTitle returns null until setTitle is called.
     */
    public SellerContact(String firstName, String lastName, String address, String city
            , String state, String country, int zipCode, String phone, String email
            , String crmEmail, String webSite, String avatarLocalUrl, String avatarRemoteUrl
            , boolean isDefaultSalesRep) {
        this.id = -1;
        this.userId = -1;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.city = city;
        this.state = state;
        // Full names are stored as codes, e.g. "Italy" becomes "IT", while an unlisted value such
        // as "France" is kept as given.
        this.country = countryToShort(country);
        this.zipCode = zipCode;
        this.phone = phone;
        this.email = email;
        this.crmEmail = crmEmail;
        this.webSite = webSite;
        this.avatarLocalUrl = avatarLocalUrl;
        this.avatarRemoteUrl = avatarRemoteUrl;
        this.isDefaultSalesRep = isDefaultSalesRep;
    }

    /**
     * Used by convert(DBSellerContact); the country still goes through countryToShort, so a full
     * name stored in the database is shortened here.
     */
    public SellerContact(int id, int userId, String firstName, String lastName, String address
            , String city, String state, String country, int zipCode, String phone, String email
            , String crmEmail, String webSite, String avatarLocalUrl, String avatarRemoteUrl
            , boolean isDefaultSalesRep, String title) {
        this.id = id;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = countryToShort(country);
        this.zipCode = zipCode;
        this.phone = phone;
        this.email = email;
        this.crmEmail = crmEmail;
        this.webSite = webSite;
        this.avatarLocalUrl = avatarLocalUrl;
        this.avatarRemoteUrl = avatarRemoteUrl;
        this.isDefaultSalesRep = isDefaultSalesRep;
        this.title = title;
    }

    /**
     * Reads in the same order writeToParcel writes; the country is taken as written, with no
     * mapping, because the written value is already the stored form.
     */
    public SellerContact(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        zipCode = in.readInt();
        phone = in.readString();
        email = in.readString();
        crmEmail = in.readString();
        webSite = in.readString();
        avatarLocalUrl = in.readString();
        avatarRemoteUrl = in.readString();
        // The flag is written as a single byte, 1 or 0, so any non-zero byte reads back as true.
        isDefaultSalesRep = in.readByte() != 0;
        title = in.readString();
    }

    public int getId() {
        return id;
    }

    public int getUserId(){
        return userId;
    }

    public String getFirstName() {
        // Returns an empty string for null, as do the other plain String getters apart from
        // getTitle.
        return firstName != null ? firstName : "";
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    /**
     * Built from the null-safe getters, so a contact with no first name and last name "Smith"
     * gives " Smith" with a leading space; the interactor puts this into its duplicate-contact
     * message.
     */
    public String getFullName() {

        return getFirstName() + " " + getLastName();
    }

    public String getAddress() {
        return address != null ? address : "";
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public String getState() {
        return state != null ? state : "";
    }

    /**
     * Returns the stored short form, e.g. "US", not the full name.
     */
    public String getCountry() {
        return country != null ? country : "";
    }

    /**
     * Maps a known code back to its full name, e.g. "UA" gives "Ukraine"; unknown values come back
     * unchanged.
     */
    public String getCountryFull() {
        return countryToFull(country);
    }

    public int getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return phone != null ? phone : "";
    }

    public String getEmail() {
        return email != null ? email : "";
    }

    public String getCrmEmail() {
        return crmEmail != null ? crmEmail : "";
    }

    public String getWebSite() {
        return webSite != null ? webSite : "";
    }

    public String getAvatarLocalUrl() {
        return avatarLocalUrl != null ? avatarLocalUrl : "";
    }

    public String getAvatarRemoteUrl() {
        return avatarRemoteUrl != null ? avatarRemoteUrl : "";
    }

    public boolean isDefaultSalesRep() {
        return isDefaultSalesRep;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Applies the same full-name-to-code mapping as the constructors, so stored countries stay in
     * short form.
     */
    public void setCountry(String country) {
        this.country = countryToShort(country);
    }

    public void setZipCode(int zipCode) {
        this.zipCode = zipCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCrmEmail(String crmEmail) {
        this.crmEmail = crmEmail;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public void setAvatarLocalUrl(String avatarLocalUrl) {
        this.avatarLocalUrl = avatarLocalUrl;
    }

    public void setAvatarRemoteUrl(String avatarRemoteUrl) {
        this.avatarRemoteUrl = avatarRemoteUrl;
    }

    public void setDefaultSalesRep(boolean defaultSalesRep) {
        isDefaultSalesRep = defaultSalesRep;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Unlike the other String getters this returns null when no title is set.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(userId);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(address);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(country);
        parcel.writeInt(zipCode);
        parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(crmEmail);
        parcel.writeString(webSite);
        parcel.writeString(avatarLocalUrl);
        parcel.writeString(avatarRemoteUrl);
        // Booleans are written as one byte because the read side uses readByte.
        parcel.writeByte((byte) (isDefaultSalesRep ? 1 : 0));
        parcel.writeString(title);
    }

    public static final Creator<SellerContact> CREATOR = new Creator<SellerContact>() {

        @Override
        public SellerContact createFromParcel(Parcel in) {
            return new SellerContact(in);
        }

        @Override
        public SellerContact[] newArray(int size) {
            return new SellerContact[size];
        }

    };

    /**
     * Copies every field from the database record, including id, into the full constructor.
     */
    public static SellerContact convert(DBSellerContact dbSellerContact) {
        return new SellerContact(
                dbSellerContact.getId()
                , dbSellerContact.getUserId()
                , dbSellerContact.getFirstName()
                , dbSellerContact.getLastName()
                , dbSellerContact.getAddress()
                , dbSellerContact.getCity()
                , dbSellerContact.getState()
                , dbSellerContact.getCountry()
                , dbSellerContact.getZipCode()
                , dbSellerContact.getPhone()
                , dbSellerContact.getEmail()
                , dbSellerContact.getCrmEmail()
                , dbSellerContact.getWebSite()
                , dbSellerContact.getAvatarLocalUrl()
                , dbSellerContact.getAvatarRemoteUrl()
                , dbSellerContact.isDefaultSalesRep()
                , dbSellerContact.getTitle()
        );
    }

    /**
     * Builds the database record through the getters, so null strings become "" except title, and
     * the country is sent in short form.
     */
    public static DBSellerContact convert(SellerContact sellerContact) {
        return new DBSellerContact(
                sellerContact.getId()
                , sellerContact.getUserId()
                , sellerContact.getFirstName()
                , sellerContact.getLastName()
                , sellerContact.getAddress()
                , sellerContact.getCity()
                , sellerContact.getState()
                , sellerContact.getCountry()
                , sellerContact.getZipCode()
                , sellerContact.getPhone()
                , sellerContact.getEmail()
                , sellerContact.getCrmEmail()
                , sellerContact.getWebSite()
                , sellerContact.getAvatarLocalUrl()
                , sellerContact.getAvatarRemoteUrl()
                , sellerContact.isDefaultSalesRep()
                , sellerContact.getTitle()
        );
    }

    /**
     * Override equals() method of the Object class
     *
     * @param obj to compare
     * @return true if objects are the same
     */
    @Override
    public boolean equals(Object obj) {
        // Comparing getClass means an instance of a subclass never equals a SellerContact.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SellerContact s = (SellerContact) obj;
        // id is left out, so an unsaved contact with id -1 equals a saved contact with the same
        // field values.
        return userId == s.userId
                && Objects.equals(firstName, s.firstName)
                && Objects.equals(lastName, s.lastName)
                && Objects.equals(address, s.address)
                && Objects.equals(city, s.city)
                && Objects.equals(state, s.state)
                && Objects.equals(country, s.country)
                && zipCode == s.zipCode
                && Objects.equals(phone, s.phone)
                && Objects.equals(email, s.email)
                && Objects.equals(crmEmail, s.crmEmail)
                && Objects.equals(webSite, s.webSite)
                && Objects.equals(avatarLocalUrl, s.avatarLocalUrl)
                && Objects.equals(avatarRemoteUrl, s.avatarRemoteUrl)
                && isDefaultSalesRep == s.isDefaultSalesRep
                && Objects.equals(title, s.title)
                ;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal contacts always produce equal hash
        // codes.
        return Objects.hash(
                userId
                , firstName
                , lastName
                , address
                , city
                , state
                , country
                , zipCode
                , phone
                , email
                , crmEmail
                , webSite
                , avatarLocalUrl
                , avatarRemoteUrl
                , isDefaultSalesRep
                , title
        );
    }

    /**
     * Matches exact, case-sensitive full names only, e.g. "united states" is not mapped and is
     * stored as given.
     */
    private String countryToShort(String fullNameCountry){
        String result;

        switch (fullNameCountry){
            case "United States":
                result = "US";
                break;

            case "Italy":
                result = "IT";
                break;

            case "Australia":
                result = "AU";
                break;

            case "Ukraine":
                result = "UA";
                break;

            default:
                result = fullNameCountry;
        }

        return result;
    }

    /**
     * The inverse of countryToShort for the same four codes; any other value is returned
     * unchanged.
     */
    private String countryToFull(String shortNameCountry){
        String result;

        switch (shortNameCountry){
            case "US":
                result = "United States";
                break;

            case "IT":
                result = "Italy";
                break;

            case "AU":
                result = "Australia";
                break;

            case "UA":
                result = "Ukraine";
                break;

            default:
                result = shortNameCountry;
        }

        return result;
    }
}

/*
 * Stores a seller contact: name, address, phone, email, website, avatar locations and a title,
 * plus two flags. One flag marks the default sales rep and the other marks a pending remote
 * update. Most text getters return "" for null, and first name, last name, city and state are also
 * trimmed. After construction only title and the pending flag can change. The class is Parcelable,
 * and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBSellerContact implements Parcelable {

    public static final Creator<DBSellerContact> CREATOR = new Creator<DBSellerContact>() {
        @Override
        public DBSellerContact createFromParcel(Parcel in) {
            return new DBSellerContact(in);
        }

        @Override
        public DBSellerContact[] newArray(int size) {
            return new DBSellerContact[size];
        }
    };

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

    private boolean isPendingUpdateRemote;

    private String title;


    /**
     * Leaves every field at its Java default and can only be called from inside this class.
     */
    private DBSellerContact() {
    }

    /**
     * isPendingUpdateRemote is not a parameter, so a new contact starts with it false until
     * setPendingUpdateRemote is called.
     */
    public DBSellerContact(int id,
                           int userId,
                           String firstName,
                           String lastName,
                           String address,
                           String city,
                           String state,
                           String country,
                           int zipCode,
                           String phone,
                           String email,
                           String crmEmail,
                           String webSite,
                           String avatarLocalUrl,
                           String avatarRemoteUrl,
                           boolean isDefaultSalesRep,
                           String title) {

        this.id = id;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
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

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName != null ? firstName.trim() : "";
    }

    public String getLastName() {
        return lastName != null ? lastName.trim() : "";
    }

    /**
     * Trims after joining so a missing part leaves no stray space. For example, first "Ann" with a
     * null last name gives "Ann" rather than "Ann ".
     */
    public String getFullName() {
        return (getFirstName() + " " + getLastName()).trim();
    }

    public String getFullNameForGoogleAnalytics() {
        // Lowercases each trimmed part and joins them with a dot, so " Ann " and "Lee" give
        // "ann.lee". A contact with no last name gives "ann.", and one with no names gives ".".
        return getFirstName().toLowerCase().trim() + "." + getLastName().toLowerCase().trim();
    }

    public String getAddress() {
        return (address != null) ? address : "";
    }

    public String getCity() {
        return city != null ? city.trim() : "";
    }

    public String getState() {
        return state != null ? state.trim() : "";
    }

    public String getCountry() {
        return (country != null) ? country : "";
    }

    public int getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return (phone != null) ? phone : "";
    }

    public String getEmail() {
        return (email != null) ? email : "";
    }

    public String getCrmEmail() {
        return (crmEmail != null) ? crmEmail : "";
    }

    public String getWebSite() {
        return (webSite != null) ? webSite : "";
    }

    public String getAvatarLocalUrl() {
        return (avatarLocalUrl != null) ? avatarLocalUrl : "";
    }

    public String getAvatarRemoteUrl() {
        return (avatarRemoteUrl != null) ? avatarRemoteUrl : "";
    }

    public boolean isDefaultSalesRep() {
        return isDefaultSalesRep;
    }

    public boolean isPendingUpdateRemote() {
        return isPendingUpdateRemote;
    }

    public void setPendingUpdateRemote(boolean pending) {
        isPendingUpdateRemote = pending;
    }

    /**
     * Unlike most getters here, this returns null when no title was given.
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
        // Both flags are written as byte 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        parcel.writeByte((byte) (isDefaultSalesRep ? 1 : 0));
        parcel.writeByte((byte) (isPendingUpdateRemote ? 1 : 0));
        parcel.writeString(title);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the two flag bytes
     * before title.
     */
    public DBSellerContact(Parcel in) {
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
        isDefaultSalesRep = (in.readByte() != 0);
        isPendingUpdateRemote = (in.readByte() != 0);
        title = in.readString();
    }
}

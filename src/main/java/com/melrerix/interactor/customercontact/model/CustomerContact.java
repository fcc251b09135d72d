/*
 * Carries one customer's contact details (name, location, phone, email, spouse name, address) and
 * the file paths of the customer and spouse signatures, and can be passed between Android
 * components as a Parcelable. An id of -1 marks a contact that has not been stored yet; the
 * constructor without an id sets it. Most text getters turn null into an empty string so callers
 * can join and show the values directly. getFullName and getFullAddress build display strings from
 * those getters.
 */
package com.melrerix.interactor.customercontact.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CustomerContact implements Parcelable {

    public static final Creator<CustomerContact> CREATOR = new Creator<CustomerContact>() {
        @Override
        public CustomerContact createFromParcel(Parcel in) {
            return new CustomerContact(in);
        }

        @Override
        public CustomerContact[] newArray(int size) {
            return new CustomerContact[size];
        }
    };

    /**
     * The constructor without an id sets this to -1, and no setter changes it.
     */
    private int id;

    private String firstName;
    private String lastName;

    private String state;
    private String city;
    private String country;

    private String phone;
    private String email;
    private String spouseName;
    private String address;

    /**
     * Signature paths are set only through setters or a parcel, because neither public constructor
     * takes them, and their getters may return null.
     */
    private String customerSignatureFilePath;
    private String spouseSignatureFilePath;

    private CustomerContact() {
    }

    public CustomerContact(String firstName, String lastName, String state, String city, String country, String phone, String email, String spouseName, String address) {
        this.id = -1;
        this.firstName = firstName;
        this.lastName = lastName;
        this.state = state;
        this.city = city;
        this.country = country;
        this.phone = phone;
        this.email = email;
        this.spouseName = spouseName;
        this.address = address;
    }

    public CustomerContact(int id, String firstName, String lastName, String state, String city, String country, String phone, String email, String spouseName, String address) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.state = state;
        this.city = city;
        this.country = country;
        this.phone = phone;
        this.email = email;
        this.spouseName = spouseName;
        this.address = address;
    }

    /**
     * Reads the id and then the strings in the same order that writeToParcel writes them, so a
     * field added to one has to be added at the same position in the other.
     */
    public CustomerContact(Parcel in) {
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        state = in.readString();
        city = in.readString();
        country = in.readString();
        phone = in.readString();
        email = in.readString();
        spouseName = in.readString();
        customerSignatureFilePath = in.readString();
        spouseSignatureFilePath = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        // Null becomes an empty string here and in the other text getters below. getAddress and
        // the two signature path getters are the exception and return the field as it is.
        return firstName != null ? firstName : "";
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    public String getState() {
        return state != null ? state : "";
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public String getCountry() {
        return country != null ? country : "";
    }

    public String getPhone() {
        return phone != null ? phone : "";
    }

    public String getEmail() {
        return email != null ? email : "";
    }

    public String getSpouseName() {
        return spouseName != null ? spouseName : "";
    }

    /**
     * For example, "Ann" and "Lee" give "Ann Lee"; a null part counts as empty, so the space is
     * always present.
     */
    public String getFullName() {
        return getFirstName() + " " + getLastName();
    }

    public String getCustomerSignatureFilePath() {
        return customerSignatureFilePath;
    }

    public String getSpouseSignatureFilePath() {
        return spouseSignatureFilePath;
    }

    public String getAddress() { return address; }

    /**
     * Each separator is added only when the raw city or state field is non-empty, and the check
     * runs on the field, not the getter. City "Austin", state "TX" and country "US" give "Austin,
     * TX, US"; a null city with state "TX" and country "US" gives "TX, US".
     */
    public String getFullAddress(){
        String fullAddress = getCity();

        if (!TextUtils.isEmpty(city))
            fullAddress = fullAddress + ", ";

        fullAddress = fullAddress + getState();

        if (!TextUtils.isEmpty(state))
            fullAddress = fullAddress + ", ";

        fullAddress = fullAddress + getCountry();

        return fullAddress;
    }

    /**
     * Setters store values as given, including null, and the getters apply the empty-string
     * default when the value is read.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public void setCustomerSignatureFilePath(String customerSignatureFilePath) {
        this.customerSignatureFilePath = customerSignatureFilePath;
    }

    public void setSpouseSignatureFilePath(String spouseSignatureFilePath) {
        this.spouseSignatureFilePath = spouseSignatureFilePath;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(state);
        parcel.writeString(city);
        parcel.writeString(country);
        parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(spouseName);
        parcel.writeString(customerSignatureFilePath);
        parcel.writeString(spouseSignatureFilePath);
    }
}

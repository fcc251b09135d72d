/*
 * Holds a customer's name, contact details, spouse name, address and the file paths of two
 * signatures, and passes them between Android components as a Parcelable. The getters smooth out
 * missing data: most text getters turn null into an empty string, and the two name getters also
 * trim. getFullName and getFullAddress build display strings from those getters. The signature
 * paths start out null and are filled later through setters or by unparcelling.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Customer contact model
 */
public class DBCustomerContact implements Parcelable {

    private int id;
    private String firstName;
    private String lastName;
    private String state;
    private String city;
    private String country;
    private String phone;
    private String email;
    private String spouseName;
    private String customerSignatureFilePath;
    private String spouseSignatureFilePath;
    private String address;


    private DBCustomerContact() {

    }

    /**
     * This constructor leaves both signature file paths null, so they must be set through their
     * setters or arrive from a Parcel.
     */
    public DBCustomerContact(int id, String firstName, String lastName, String state, String city, String country, String phone, String email, String spouseName, String address) {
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
     * Reads the twelve fields in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so reordering one read shifts every later value.
     */
    public DBCustomerContact(Parcel in) {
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
        address = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        // Turns null into an empty string and strips surrounding whitespace, while the state,
        // city, country, phone, email and spouse getters only replace null.
        return firstName != null ? firstName.trim() : "";
    }

    public String getLastName() {
        return lastName != null ? lastName.trim() : "";
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getSpouseName() {
        return spouseName == null ? "" : spouseName;
    }

    public String getFullName() {
        // Trimming the join removes the separator when a part is empty. First name "Ann" with an
        // empty last name gives "Ann ", which trims to "Ann", and two empty parts give "".
        return (getFirstName() + " " + getLastName()).trim();
    }

    /**
     * Unlike the text getters, the two signature paths and getAddress return the stored value,
     * which may be null.
     */
    public String getCustomerSignatureFilePath() {
        return customerSignatureFilePath;
    }

    public String getSpouseSignatureFilePath() {
        return spouseSignatureFilePath;
    }

    /**
     * Works on the null-safe getters, so a missing part is empty. The comma before state depends on
     * city, and the comma before country depends only on state. "Austin","TX","US" gives "Austin,
     * TX, US". An empty city gives "TX, US", and an empty state gives "Austin, US".
     */
    public String getFullAddress() {
        String s = getCity();

        if (!TextUtils.isEmpty(s))
            s += ", " + getState();
        else
            s += getState();

        // This tests the raw field rather than getState(), and TextUtils.isEmpty treats null and
        // "" alike, so the outcome is the same.
        if (!TextUtils.isEmpty(state))
            s += ", " + getCountry();
        else
            s += getCountry();

        return s;
    }

    public void setCustomerSignatureFilePath(String customerSignatureFilePath) {
        this.customerSignatureFilePath = customerSignatureFilePath;
    }

    public void setSpouseSignatureFilePath(String spouseSignatureFilePath) {
        this.spouseSignatureFilePath = spouseSignatureFilePath;
    }

    public String getAddress() {
        return address;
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
        parcel.writeString(address);
    }

    /**
     * Android uses this static field to rebuild contacts from a Parcel, and newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<DBCustomerContact> CREATOR
            = new Parcelable.Creator<DBCustomerContact>() {
        public DBCustomerContact createFromParcel(Parcel in) {
            return new DBCustomerContact(in);
        }

        public DBCustomerContact[] newArray(int size) {
            return new DBCustomerContact[size];
        }
    };
}

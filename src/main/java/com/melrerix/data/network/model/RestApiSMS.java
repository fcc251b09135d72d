/*
 * Collects the fields of an outgoing SMS through setters and sends them as a multipart form from
 * getBody. Every field starts as "", so an unset field goes out as an empty part. The two phone
 * setters strip formatting characters first. getCountryCode is a separate static lookup of a
 * dialling prefix from a country code.
 */
package com.melrerix.data.network.model;

import com.google.gson.Gson;

import okhttp3.MultipartBody;

public class RestApiSMS {
    /**
     * Fields start as "" and not null, so getBody can add every part even when a setter was never
     * called.
     */
    private String fromNumber = "";

    private String phoneNumber = "";

    private String message = "";

    private String stockNumber = "";

    private String year = "";

    private String make = "";

    private String model = "";

    private String dealerId = "";

    // Sent in the request body only; toString, which goes to the crash log, leaves it out.
    private transient String password = "";

    private String customerFirstName = "";

    private String sellerFirstName = "";

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFromNumber(String fromNumber) {
        // The number is cleaned on entry; a null argument throws, because formatPhoneNumber calls
        // replace on it.
        this.fromNumber = formatPhoneNumber(fromNumber);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = formatPhoneNumber(phoneNumber);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public void setSellerFirstName(String sellerFirstName) {
        this.sellerFirstName = sellerFirstName;
    }

    /**
     * transient only hides password from Gson, so it still goes into this form.
     */
    public MultipartBody getBody() {

        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("dealer_id", dealerId)
                .addFormDataPart("from_number", fromNumber)
                .addFormDataPart("to_number", phoneNumber)
                .addFormDataPart("body", message)
                .addFormDataPart("password", password)
                .addFormDataPart("make", make)
                .addFormDataPart("model", model)
                .addFormDataPart("stock_number", stockNumber)
                .addFormDataPart("year", year)
                .addFormDataPart("customer_first_name", customerFirstName)
                .addFormDataPart("sales_first_name", sellerFirstName)
                .build();
    }

    /**
     * Removes dashes, parentheses and spaces but keeps '+' and digits, so "(12) 345-678" becomes
     * "12345678".
     */
    private static String formatPhoneNumber(String sourcePhoneNumber) {
        return sourcePhoneNumber
                .replace("-", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");
    }

    /**
     * Matches ignoring case, so "US" and "us" both give "+1"; any other code gives "+" alone, and
     * null throws.
     */
    public static String getCountryCode(String locale) {
        if (locale.equalsIgnoreCase("us"))
            return "+1";
        else if (locale.equalsIgnoreCase("au"))
            return "+61";
        else if (locale.equalsIgnoreCase("it"))
            return "+39";
        else if (locale.equalsIgnoreCase("ua"))
            return "+38";
        else
            return "+";
    }

    @Override
    public String toString() {
        // Serializes every field but the password with a fresh Gson, giving the JSON of the current
        // values.
        return new Gson().toJson(this);
    }
}

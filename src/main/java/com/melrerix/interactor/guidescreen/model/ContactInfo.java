/*
 * Plain mutable bean with only the default constructor, so each of the four strings is null until
 * its setter is called. The setters store values exactly as given, with no format check, trimming
 * or null guard.
 */
package com.melrerix.interactor.guidescreen.model;

/**
 * Contact details of the first sales rep, as the guide's contact step collects them.
 */
public class ContactInfo {

    private String email;
    private String phone;
    private String crmEmail;
    private String country;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCrmEmail() {
        return crmEmail;
    }

    public void setCrmEmail(String crmEmail) {
        this.crmEmail = crmEmail;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

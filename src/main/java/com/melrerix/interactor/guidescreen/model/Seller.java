package com.melrerix.interactor.guidescreen.model;

/**
 * Name of the first sales rep, as the guide's welcome step collects it.
 */
public class Seller {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}

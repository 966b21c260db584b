package com.pelvonix.myunitbuzz.core;

/**
 * Postal address of a contact, read from the ContactsAddress object of the contact models.
 */
public class ContactAddressModel {
    private String Address1;
    private String Address2;
    private String City;
    private String State;
    private String Zip;

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getZip() {
        return Zip;
    }
}

/*
 * Collects a director's sign-up details through setters only. It exposes just StatusType, the one
 * value a caller reads back after the call.
 */
package com.pelvonix.myunitbuzz.core;

/**
 * Director sign-up sent to MubDirectorRegister; the answer's StatusType tells the outcome.
 */
public class DirectorRegisterModel {
    private String FirstName;
    private String LastName;
    private String EmailAddress;
    private String PhoneNumber;
    private String MaryKayId;
    /**
     * Country, Language and Position are int codes, so one that is never set holds 0 rather than
     * null.
     */
    private int Country;
    private int Language;
    private int Position;
    /**
     * StatusType has no setter, so its value comes from the answer rather than from any code in
     * this class.
     */
    private String StatusType;

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public void setEmailAddress(String emailAddress) {
        this.EmailAddress = emailAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public void setMaryKayId(String maryKayId) {
        this.MaryKayId = maryKayId;
    }

    public void setCountry(int country) {
        this.Country = country;
    }

    public void setLanguage(int language) {
        this.Language = language;
    }

    public void setPosition(int position) {
        this.Position = position;
    }

    public String getStatusType() {
        return StatusType;
    }
}

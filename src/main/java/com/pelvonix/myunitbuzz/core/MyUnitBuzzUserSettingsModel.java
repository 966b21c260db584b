/*
 * Holds a user's settings as a mutable bean. Each getter returns what its setter stored, and all
 * five String fields start as null.
 */
package com.pelvonix.myunitbuzz.core;

public class MyUnitBuzzUserSettingsModel {



    private String ContactDisplay;

    public String getContactDisplay() {
        return ContactDisplay;
    }

    public void setContactDisplay(String contactDisplay) {
        ContactDisplay = contactDisplay;
    }

    private String LanguageId;

    public String getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(String languageId) {
        LanguageId = languageId;
    }

    private String CountryId;

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    private String TimeZone;

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    /**
     * The flag is kept as text, so null means it was never set rather than false.
     */
    private String IsGcmUpdated;

    public String getIsGcmUpdated() {
        return IsGcmUpdated;
    }

    public void setIsGcmUpdated(String isGcmUpdated) {
        IsGcmUpdated = isGcmUpdated;
    }


}

/*
 * Holds one entry's values as text, each filled through its own setter; nothing here checks or
 * converts a value, so null or empty text is kept exactly as given.
 */
package com.pelvonix.myunitbuzz.core;

/**
 * One contact to block or remove, an element of the MultipleBlockAccessPermission list.
 */
public class MultipleBlockAccessPermissionJsonModel {
    /**
     * The only field with a getter, so it is the only value code can read back from an instance.
     */
    private String GetRquestAccessFrom;
    private String ContactId;
    private String CountryId;
    private String LanguageId;
    /**
     * Kept as a String like the other ids, so the caller must turn a numeric id into text.
     */
    private String MyUnitBuzzRequestAccessId;
    private String Status;
    private String UserId;

    public String getGetRquestAccessFrom() {
        return GetRquestAccessFrom;
    }

    public void setGetRquestAccessFrom(String getRquestAccessFrom) {
        this.GetRquestAccessFrom = getRquestAccessFrom;
    }

    public void setContactId(String contactId) {
        this.ContactId = contactId;
    }

    public void setCountryId(String countryId) {
        this.CountryId = countryId;
    }

    public void setLanguageId(String languageId) {
        this.LanguageId = languageId;
    }

    public void setMyUnitBuzzRequestAccessId(String myUnitBuzzRequestAccessId) {
        this.MyUnitBuzzRequestAccessId = myUnitBuzzRequestAccessId;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
}

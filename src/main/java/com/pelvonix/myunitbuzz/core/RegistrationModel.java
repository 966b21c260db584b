/*
 * Holds country, position, language and culture values as a mutable bean whose accessors only
 * store and return fields. Ids are int and the default flag is boolean, so unset numbers read as 0
 * and the flag as false, never null.
 */
package com.pelvonix.myunitbuzz.core;

public class RegistrationModel {

    /**
     * Starts at 0, so an unset id cannot be told apart from an id of 0.
     */
    private int CountryId;

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    private int  PositionId;
    public int getPositionId() {
        return PositionId;
    }

    public void setPositionId(int positionId) {
        PositionId = positionId;
    }
    private String CountryName;
    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }
    private boolean IsDefault;

    /**
     * isDefault/setDefault and getIsDefault/setIsDefault read and write the same IsDefault field,
     * so each pair sees changes made through the other.
     */
    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    private String PositionName;

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public boolean getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    private String CultureCode;

    public String getCultureCode() {
        return CultureCode;
    }

    public void setCultureCode(String cultureCode) {
        CultureCode = cultureCode;
    }

    private String LanguageName;

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
    }

    /**
     * countrycode and CountryCode are two separate fields that differ only in case. getCountrycode
     * and getCountryCode return different values, and setting one leaves the other null.
     */
    private String countrycode;

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Starts at 0 like the other int ids, so 0 cannot be told apart from "not set".
     */
    private int LanguageId ;

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    private String CountryCode;

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }
}

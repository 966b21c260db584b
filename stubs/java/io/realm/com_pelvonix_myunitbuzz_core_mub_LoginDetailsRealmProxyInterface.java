/*
 * Declares a realmGet$/realmSet$ pair for each of 30 fields: 25 Strings, then three booleans and
 * two ints; nothing here implements them.
 */
package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for core.mub_LoginDetails
 * (in-memory Realm stand-in, for running the app off-device): the accessors that class overrides.
 */
public interface com_pelvonix_myunitbuzz_core_mub_LoginDetailsRealmProxyInterface {
    String realmGet$GoogleUsername();
    void realmSet$GoogleUsername(String googleUsername);
    String realmGet$GoogleToken();
    void realmSet$GoogleToken(String googleToken);
    String realmGet$GoogleTokenSecret();
    void realmSet$GoogleTokenSecret(String googleTokenSecret);
    String realmGet$GoogleUserId();
    void realmSet$GoogleUserId(String googleUserId);
    String realmGet$FacebookUsername();
    void realmSet$FacebookUsername(String facebookUsername);
    String realmGet$FacebookAccessToken();
    void realmSet$FacebookAccessToken(String facebookAccessToken);
    String realmGet$FacebookId();
    void realmSet$FacebookId(String facebookId);
    String realmGet$FacebookPageName();
    void realmSet$FacebookPageName(String facebookPageName);
    String realmGet$TwitterUsername();
    void realmSet$TwitterUsername(String twitterUsername);
    String realmGet$TwitterToken();
    void realmSet$TwitterToken(String twitterToken);
    String realmGet$TwitterTokenSecret();
    void realmSet$TwitterTokenSecret(String twitterTokenSecret);
    String realmGet$IsOwner();
    void realmSet$IsOwner(String isOwner);
    String realmGet$UnitNumber();
    void realmSet$UnitNumber(String unitNumber);
    String realmGet$ImagePath();
    void realmSet$ImagePath(String imagePath);
    String realmGet$TimeZone();
    void realmSet$TimeZone(String timeZone);
    String realmGet$ContactDisplay();
    void realmSet$ContactDisplay(String contactDisplay);
    String realmGet$AccessToken();
    void realmSet$AccessToken(String accessToken);
    String realmGet$ContactId();
    void realmSet$ContactId(String contactId);
    String realmGet$LanguageId();
    void realmSet$LanguageId(String languageId);
    String realmGet$CountryId();
    void realmSet$CountryId(String countryId);
    String realmGet$FirstName();
    void realmSet$FirstName(String firstName);
    String realmGet$LastName();
    void realmSet$LastName(String lastName);
    String realmGet$EmailAddress();
    void realmSet$EmailAddress(String emailAddress);
    String realmGet$PhoneNumber();
    void realmSet$PhoneNumber(String phoneNumber);
    String realmGet$Status();
    void realmSet$Status(String status);
    boolean realmGet$IsDeleted();
    void realmSet$IsDeleted(boolean isDeleted);
    boolean realmGet$IsActive();
    void realmSet$IsActive(boolean isActive);
    boolean realmGet$IsRememberMe();
    void realmSet$IsRememberMe(boolean isRememberMe);
    int realmGet$MobilePrimaryId();
    void realmSet$MobilePrimaryId(int mobilePrimaryId);
    int realmGet$UserId();
    void realmSet$UserId(int userId);
}

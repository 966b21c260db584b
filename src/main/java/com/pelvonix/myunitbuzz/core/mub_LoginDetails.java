/*
 * Keeps a user's login record as a Realm database object: social-account names and tokens, the
 * access token and contact id, profile and unit fields, three boolean flags, an int user id and an
 * int primary key. Each public getter and setter forwards to a matching realmGet$ or realmSet$
 * method, and those methods read or write the Java fields. On an unmanaged instance built with
 * new, the fields themselves hold the data. When Realm manages an instance through its generated
 * proxy subclass, that subclass overrides the realmGet$ and realmSet$ methods, so the same public
 * accessors reach the stored row, and code that reads a field directly would bypass it.
 */
package com.pelvonix.myunitbuzz.core;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_pelvonix_myunitbuzz_core_mub_LoginDetailsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class mub_LoginDetails
        extends RealmObject
        implements com_pelvonix_myunitbuzz_core_mub_LoginDetailsRealmProxyInterface
{
    //region ==== Variables ====
    //================================================================
    //
    //			Variables
    //
    //================================================================
    private String GoogleUsername;		private String GoogleToken;		private String GoogleTokenSecret;		private String GoogleUserId;	    private String FacebookUsername;		private String FacebookAccessToken;
    /**
     * Every field is private and is touched only by its realmGet$ and realmSet$ pair at the bottom
     * of the class; each String field is null until set.
     */
    private String FacebookId;		private String FacebookPageName;	    private String TwitterUsername;		private String TwitterToken;		private String TwitterTokenSecret;
    /**
     * IsOwner is a String, unlike the three boolean flags below, so it holds whatever text is
     * stored and may be null.
     */
    private String IsOwner;			private String UnitNumber;		private String ImagePath;		private String TimeZone;
    private String ContactDisplay;		private String AccessToken;			private String ContactId;				private String LanguageId;
    private String CountryId;		private String FirstName;			private String LastName;				private String EmailAddress;		private String PhoneNumber;		private String Status;
    /**
     * Primitive booleans start false on a fresh object and cannot be null; their public accessors
     * drop the Is prefix, so isActive and setActive reach IsActive.
     */
    private boolean IsDeleted;			private boolean IsActive;			private boolean IsRememberMe;

    @PrimaryKey
    private int MobilePrimaryId;
    /**
     * UserId is an int here, while UnitNumberRegisterModel stores a UserId as a String, so moving
     * a value between them needs a conversion.
     */
    private int UserId;

    public int getMobilePrimaryId() {
        // Goes through realmGet$ rather than the field so that, on a managed proxy, the value
        // comes from the stored row instead of this object's own field.
        return realmGet$MobilePrimaryId();
    }
    public void setMobilePrimaryId(int mobilePrimaryId) {
        // On a managed object Realm accepts writes only inside a write transaction and does not
        // allow changing the primary key after the object is stored; on an unmanaged object this
        // just sets the field.
        this.realmSet$MobilePrimaryId(mobilePrimaryId);
    }

    /**
     * A plain new call creates an unmanaged object for which the instanceof check is false, so
     * nothing more happens; only Realm's proxy subclass takes the injection branch, because its
     * constructor runs this one first.
     */
    public mub_LoginDetails() {
        // Managed Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getUnitNumber() {
        // Each public getter from here on returns its realmGet$ value unchanged, so a null String
        // comes back as null.
        return realmGet$UnitNumber();
    }

    public void setUnitNumber(String unitNumber) {
        // Each public setter stores its argument through realmSet$ without checks, so null and
        // empty Strings are kept as given.
        this.realmSet$UnitNumber(unitNumber);
    }

    public String getEmailAddress() {
        return realmGet$EmailAddress();
    }

    public void setEmailAddress(String emailAddress) {
        this.realmSet$EmailAddress(emailAddress);
    }

    public String getPhoneNumber() {
        return realmGet$PhoneNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.realmSet$PhoneNumber(phoneNumber);
    }

    public String getStatus() {
        return realmGet$Status();
    }

    public void setStatus(String status) {
        this.realmSet$Status(status);
    }

    public int getUserId() {
        // Returns 0 when UserId was never set, because the int field starts at 0.
        return realmGet$UserId();
    }

    public void setUserId(int userId) {
        this.realmSet$UserId(userId);
    }

    public String getGoogleUsername() {
        return realmGet$GoogleUsername();
    }

    public void setGoogleUsername(String googleUsername) {
        this.realmSet$GoogleUsername(googleUsername);
    }

    public String getGoogleToken() {
        return realmGet$GoogleToken();
    }

    public void setGoogleToken(String googleToken) {
        // Tokens and secrets are stored as plain Strings like the other fields, and their getters
        // return them exactly as stored.
        this.realmSet$GoogleToken(googleToken);
    }

    public String getGoogleTokenSecret() {
        return realmGet$GoogleTokenSecret();
    }

    public void setGoogleTokenSecret(String googleTokenSecret) {
        this.realmSet$GoogleTokenSecret(googleTokenSecret);
    }

    public String getGoogleUserId() {
        return realmGet$GoogleUserId();
    }

    public void setGoogleUserId(String googleUserId) {
        this.realmSet$GoogleUserId(googleUserId);
    }

    public String getFacebookUsername() {
        return realmGet$FacebookUsername();
    }

    public void setFacebookUsername(String facebookUsername) {
        this.realmSet$FacebookUsername(facebookUsername);
    }

    public String getFacebookAccessToken() {
        return realmGet$FacebookAccessToken();
    }

    public void setFacebookAccessToken(String facebookAccessToken) {
        this.realmSet$FacebookAccessToken(facebookAccessToken);
    }

    public String getFacebookId() {
        return realmGet$FacebookId();
    }

    public void setFacebookId(String facebookId) {
        this.realmSet$FacebookId(facebookId);
    }

    public String getFacebookPageName() {
        return realmGet$FacebookPageName();
    }

    public void setFacebookPageName(String facebookPageName) {
        this.realmSet$FacebookPageName(facebookPageName);
    }

    public String getTwitterUsername() {
        return realmGet$TwitterUsername();
    }

    public void setTwitterUsername(String twitterUsername) {
        this.realmSet$TwitterUsername(twitterUsername);
    }

    public String getTwitterToken() {
        return realmGet$TwitterToken();
    }

    public void setTwitterToken(String twitterToken) {
        this.realmSet$TwitterToken(twitterToken);
    }

    public String getTwitterTokenSecret() {
        return realmGet$TwitterTokenSecret();
    }

    public void setTwitterTokenSecret(String twitterTokenSecret) {
        this.realmSet$TwitterTokenSecret(twitterTokenSecret);
    }

    public String getIsOwner() {
        return realmGet$IsOwner();
    }

    public void setIsOwner(String isOwner) {
        this.realmSet$IsOwner(isOwner);
    }

    public String getImagePath() {
        return realmGet$ImagePath();
    }

    public void setImagePath(String imagePath) {
        this.realmSet$ImagePath(imagePath);
    }

    public String getTimeZone() {
        return realmGet$TimeZone();
    }

    public void setTimeZone(String timeZone) {
        this.realmSet$TimeZone(timeZone);
    }

    public String getContactDisplay() {
        return realmGet$ContactDisplay();
    }

    public void setContactDisplay(String contactDisplay) {
        this.realmSet$ContactDisplay(contactDisplay);
    }

    public String getAccessToken() {
        return realmGet$AccessToken();
    }

    public void setAccessToken(String accessToken) {
        this.realmSet$AccessToken(accessToken);
    }

    public String getContactId() {
        return realmGet$ContactId();
    }

    public void setContactId(String contactId) {
        this.realmSet$ContactId(contactId);
    }

    public String getLanguageId() {
        return realmGet$LanguageId();
    }

    public void setLanguageId(String languageId) {
        this.realmSet$LanguageId(languageId);
    }

    public String getCountryId() {
        return realmGet$CountryId();
    }

    public void setCountryId(String countryId) {
        this.realmSet$CountryId(countryId);
    }

    public String getFirstName() {
        return realmGet$FirstName();
    }

    public void setFirstName(String firstName) {
        this.realmSet$FirstName(firstName);
    }

    public String getLastName() {
        return realmGet$LastName();
    }

    public void setLastName(String lastName) {
        this.realmSet$LastName(lastName);
    }

    public boolean isActive() {
        // isActive and the two boolean pairs after it use bean-style is and set names, while the
        // Realm methods keep the Is-prefixed field names.
        return realmGet$IsActive();
    }

    public void setActive(boolean active) {
        this.realmSet$IsActive(active);
    }

    public boolean isDeleted() {
        return realmGet$IsDeleted();
    }

    public void setDeleted(boolean deleted) {
        this.realmSet$IsDeleted(deleted);
    }

    public boolean isRememberMe() {
        return realmGet$IsRememberMe();
    }

    public void setRememberMe(boolean rememberMe) {
        // Last public accessor; the methods after it are the interface implementations that the
        // public accessors delegate to.
        this.realmSet$IsRememberMe(rememberMe);
    }
    //endregion

    @Override
    public String realmGet$GoogleUsername() {
        // On an unmanaged object this plain field read is the actual storage; the proxy subclass
        // replaces it for managed objects, so logic added here would not run for them.
        return GoogleUsername;
    }

    @Override
    public void realmSet$GoogleUsername(String googleUsername) {
        // Likewise a plain field write that matters only for unmanaged objects; side effects added
        // here would be skipped once Realm manages the object.
        this.GoogleUsername = googleUsername;
    }

    @Override
    public String realmGet$GoogleToken() {
        return GoogleToken;
    }

    @Override
    public void realmSet$GoogleToken(String googleToken) {
        this.GoogleToken = googleToken;
    }

    @Override
    public String realmGet$GoogleTokenSecret() {
        return GoogleTokenSecret;
    }

    @Override
    public void realmSet$GoogleTokenSecret(String googleTokenSecret) {
        this.GoogleTokenSecret = googleTokenSecret;
    }

    @Override
    public String realmGet$GoogleUserId() {
        return GoogleUserId;
    }

    @Override
    public void realmSet$GoogleUserId(String googleUserId) {
        this.GoogleUserId = googleUserId;
    }

    @Override
    public String realmGet$FacebookUsername() {
        return FacebookUsername;
    }

    @Override
    public void realmSet$FacebookUsername(String facebookUsername) {
        this.FacebookUsername = facebookUsername;
    }

    @Override
    public String realmGet$FacebookAccessToken() {
        return FacebookAccessToken;
    }

    @Override
    public void realmSet$FacebookAccessToken(String facebookAccessToken) {
        this.FacebookAccessToken = facebookAccessToken;
    }

    @Override
    public String realmGet$FacebookId() {
        return FacebookId;
    }

    @Override
    public void realmSet$FacebookId(String facebookId) {this.FacebookId = facebookId;
    }

    @Override
    public String realmGet$FacebookPageName() {
        return FacebookPageName;
    }

    @Override
    public void realmSet$FacebookPageName(String facebookPageName) {
        this.FacebookPageName = facebookPageName;
    }

    @Override
    public String realmGet$TwitterUsername() {
        return TwitterUsername;
    }

    @Override
    public void realmSet$TwitterUsername(String twitterUsername) {
        this.TwitterUsername = twitterUsername;
    }

    @Override
    public String realmGet$TwitterToken() {
        return TwitterToken;
    }

    @Override
    public void realmSet$TwitterToken(String twitterToken) {
        this.TwitterToken = twitterToken;
    }

    @Override
    public String realmGet$TwitterTokenSecret() {
        return TwitterTokenSecret;
    }

    @Override
    public void realmSet$TwitterTokenSecret(String twitterTokenSecret) {
        this.TwitterTokenSecret = twitterTokenSecret;
    }

    @Override
    public String realmGet$IsOwner() {
        return IsOwner;
    }

    @Override
    public void realmSet$IsOwner(String isOwner) {
        // The assignment works without this. because the parameter name starts lower-case while
        // the field name starts upper-case.
        IsOwner = isOwner;
    }

    @Override
    public String realmGet$UnitNumber() {
        return UnitNumber;
    }

    @Override
    public void realmSet$UnitNumber(String unitNumber) {
        UnitNumber = unitNumber;
    }

    @Override
    public String realmGet$ImagePath() {
        return ImagePath;
    }

    @Override
    public void realmSet$ImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    @Override
    public String realmGet$TimeZone() {
        return TimeZone;
    }

    @Override
    public void realmSet$TimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    @Override
    public String realmGet$ContactDisplay() {
        return ContactDisplay;
    }

    @Override
    public void realmSet$ContactDisplay(String contactDisplay) {
        ContactDisplay = contactDisplay;
    }

    @Override
    public String realmGet$AccessToken() {
        return AccessToken;
    }

    @Override
    public void realmSet$AccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    @Override
    public String realmGet$ContactId() {
        return ContactId;
    }

    @Override
    public void realmSet$ContactId(String contactId) {
        ContactId = contactId;
    }

    @Override
    public String realmGet$LanguageId() {
        return LanguageId;
    }

    @Override
    public void realmSet$LanguageId(String languageId) {
        LanguageId = languageId;
    }

    @Override
    public String realmGet$CountryId() {
        return CountryId;
    }

    @Override
    public void realmSet$CountryId(String countryId) {
        CountryId = countryId;
    }

    @Override
    public String realmGet$FirstName() {
        return FirstName;
    }

    @Override
    public void realmSet$FirstName(String firstName) {
        FirstName = firstName;
    }

    @Override
    public String realmGet$LastName() {
        return LastName;
    }

    @Override
    public void realmSet$LastName(String lastName) {LastName = lastName;
    }

    @Override
    public String realmGet$EmailAddress() {
        return EmailAddress;
    }

    @Override
    public void realmSet$EmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    @Override
    public String realmGet$PhoneNumber() {
        return PhoneNumber;
    }

    @Override
    public void realmSet$PhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    @Override
    public String realmGet$Status() {
        return Status;
    }

    @Override
    public void realmSet$Status(String status) {
        Status = status;
    }

    @Override
    public boolean realmGet$IsDeleted() {
        // Returns false when the flag was never set.
        return IsDeleted;
    }

    @Override
    public void realmSet$IsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    @Override
    public boolean realmGet$IsActive() {
        return IsActive;
    }

    @Override
    public void realmSet$IsActive(boolean isActive) {
        IsActive = isActive;
    }

    @Override
    public boolean realmGet$IsRememberMe() {
        return IsRememberMe;
    }

    @Override
    public void realmSet$IsRememberMe(boolean isRememberMe) {
        IsRememberMe = isRememberMe;
    }

    @Override
    public int realmGet$MobilePrimaryId() {
        // Reads the primary key; for a managed object the proxy returns the stored key instead of
        // this field.
        return MobilePrimaryId;
    }

    @Override
    public void realmSet$MobilePrimaryId(int mobilePrimaryId) {
        // On an unmanaged object any int is accepted here, including a duplicate of another
        // object's key; uniqueness is enforced only when Realm stores the object.
        MobilePrimaryId = mobilePrimaryId;
    }

    @Override
    public int realmGet$UserId() {
        return UserId;
    }

    @Override
    public void realmSet$UserId(int userId) {
        // Plain int write; zero and negative values pass through unchecked.
        UserId = userId;
    }
}

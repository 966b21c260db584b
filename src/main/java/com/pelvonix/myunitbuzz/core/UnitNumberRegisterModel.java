/*
 * Holds a record of thirty-six text fields, mostly contact, unit, request and status data, with
 * one getter and one setter for each field. Nothing is computed or checked: each setter stores its
 * argument as given and each getter returns it, so every field is null until it is set. Flags,
 * ids, timestamps and the password are all kept as Strings, and reading any of them back yields
 * exactly the text last stored.
 */
package com.pelvonix.myunitbuzz.core;

/**
 * No constructor is declared, so the implicit no-argument one builds an instance with every field
 * null; callers fill it through the setters in any order, since no field depends on another.
 */
public class UnitNumberRegisterModel
{
    //region ==== Variables ====
    //==============================================================================
    //
    //	Variables
    //
    //==============================================================================
    private String TypeLanguageCountry;
    private String RequestFrom;
    /**
     * The field and its accessors keep the spelling GetRquestAccessFrom; bean introspection reads
     * getGetRquestAccessFrom as a property named getRquestAccessFrom, so renaming the field or its
     * methods changes that name for any code that maps properties by accessor.
     */
    private String GetRquestAccessFrom;
    private String PhoneNumber;
    private String DirectorName;
    private String DirectorEmailAddress;
    private String EmailAddress;
    private String IpAddress;
    /**
     * Kept as ordinary String text like the other fields; getPassword hands back the same value
     * that setPassword last received, with no transformation.
     */
    private String Password;
    private String UnitNumber;
    /**
     * IsOwner, IsTeamMember and the other Is-prefixed fields are Strings, not booleans, so any
     * text or null is accepted and callers must agree on the values they compare against; nothing
     * here converts them.
     */
    private String IsOwner;
    private String IsTeamMember;
    private String MobDevice;
    private String UserId;
    /**
     * Both timestamps are free text; this class neither parses nor orders them, so their format is
     * whatever the caller supplies, and UpdateTimeStamp is never checked against CreateTimeStamp.
     */
    private String CreateTimeStamp;
    private String UpdateTimeStamp;
    private String IsDeleted;
    private String IsAddToContact;
    private String MkRankId;
    private String Comments;
    private String ImageName;
    private String DisplayId;
    private String ImagePath;
    private String MyUnitBuzzRequestAccessId;
    private String IsSendText;
    private String Status;
    private String MkRankLevel;
    /**
     * ContactId is a String here, as in UserAccessModel and mub_LoginDetails, so the value can be
     * copied between them without conversion.
     */
    private String ContactId;
    private String RequestAccessStatus;
    private String ContactDisplay;
    private String UniqueId;
    private String FirstName;
    private String LastName;
    private String IsSendMail;
    private String IsRequestTeamMember;
    private String MailTemplate;
    //endregion

    public String getGetRquestAccessFrom() {
        // Returns the stored reference as is; a null result means the setter was never called or
        // was given null.
        return GetRquestAccessFrom;
    }

    public void setGetRquestAccessFrom(String getRquestAccessFrom) {
        // The assignment needs no this. because the parameter name starts lower-case and the field
        // name upper-case; giving the parameter the field's exact name would make this a
        // self-assignment that leaves the field unchanged, and the same holds for every setter
        // below.
        GetRquestAccessFrom = getRquestAccessFrom;
    }

    public String getMkRankLevel() {
        return MkRankLevel;
    }

    public void setMkRankLevel(String mkRankLevel) {
        MkRankLevel = mkRankLevel;
    }

    public String getRequestFrom() {
        return RequestFrom;
    }

    public void setRequestFrom(String requestFrom) {
        RequestFrom = requestFrom;
    }

    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    public String getTypeLanguageCountry() {
        return TypeLanguageCountry;
    }

    public void setTypeLanguageCountry(String typeLanguageCountry) {
        TypeLanguageCountry = typeLanguageCountry;
    }

    public String getRequestAccessStatus() {
        return RequestAccessStatus;
    }

    public void setRequestAccessStatus(String requestAccessStatus) {
        RequestAccessStatus = requestAccessStatus;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getMailTemplate() {
        return MailTemplate;
    }

    public void setMailTemplate(String mailTemplate) {
        MailTemplate = mailTemplate;
    }

    public String getIsRequestTeamMember() {
        return IsRequestTeamMember;
    }

    public void setIsRequestTeamMember(String isRequestTeamMember) {
        IsRequestTeamMember = isRequestTeamMember;
    }

    public String getIsSendText() {
        return IsSendText;
    }

    public void setIsSendText(String isSendText) {
        IsSendText = isSendText;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getContactDisplay() {
        return ContactDisplay;
    }

    public void setContactDisplay(String contactDisplay) {
        ContactDisplay = contactDisplay;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getMyUnitBuzzRequestAccessId() {
        return MyUnitBuzzRequestAccessId;
    }

    public void setMyUnitBuzzRequestAccessId(String myUnitBuzzRequestAccessId) {
        MyUnitBuzzRequestAccessId = myUnitBuzzRequestAccessId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getMkRankId() {
        return MkRankId;
    }

    public void setMkRankId(String mkRankId) {
        MkRankId = mkRankId;
    }

    public String getIsSendMail() {
        return IsSendMail;
    }

    public void setIsSendMail(String isSendMail) {
        IsSendMail = isSendMail;
    }

    public String getDisplayId() {
        return DisplayId;
    }

    public void setDisplayId(String displayId) {
        DisplayId = displayId;
    }

    public String getIsAddToContact() {
        return IsAddToContact;
    }

    public void setIsAddToContact(String isAddToContact) {
        IsAddToContact = isAddToContact;
    }

    public String getDirectorEmailAddress() {
        return DirectorEmailAddress;
    }

    public void setDirectorEmailAddress(String directorEmailAddress) {
        DirectorEmailAddress = directorEmailAddress;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getDirectorName() {
        return DirectorName;
    }

    public void setDirectorName(String directorName) {
        DirectorName = directorName;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getUnitNumber() {
        return UnitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        UnitNumber = unitNumber;
    }

    public String getIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(String isOwner) {
        IsOwner = isOwner;
    }

    public String getMobDevice() {
        return MobDevice;
    }

    public void setMobDevice(String mobDevice) {
        MobDevice = mobDevice;
    }

    public String getCreateTimeStamp() {
        return CreateTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        CreateTimeStamp = createTimeStamp;
    }

    public String getUpdateTimeStamp() {
        return UpdateTimeStamp;
    }

    public void setUpdateTimeStamp(String updateTimeStamp) {
        UpdateTimeStamp = updateTimeStamp;
    }

    public String getIsTeamMember() {
        return IsTeamMember;
    }

    public void setIsTeamMember(String isTeamMember) {
        // Last accessor pair; the accessors do not follow the field order, so find a field's
        // methods by name rather than by position.
        IsTeamMember = isTeamMember;
    }
}

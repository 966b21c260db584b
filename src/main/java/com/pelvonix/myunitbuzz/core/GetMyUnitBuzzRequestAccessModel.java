/*
 * Holds one request-access record as a flat set of mutable properties: mostly strings, plus one
 * boolean and two nested model objects. No method validates, converts or derives anything. Each
 * setter stores its argument as given and each getter returns the stored field, so properties can
 * be filled and read in any order, and setting one property never touches another. Fields that are
 * never set read back as null, except IsTeamMember, which starts as false. Flag-like values such
 * as IsDeleted, IsSendMail or IsOwner are kept as text, so writers and readers must agree on their
 * spelling.
 */
package com.pelvonix.myunitbuzz.core;

public class GetMyUnitBuzzRequestAccessModel {

    /**
     * requestAccessId and MyUnitBuzzRequestAccessId are two separate fields with their own
     * accessors; writing one leaves the other as it was, so code that fills one and reads the
     * other gets null.
     */
    private String requestAccessId;
    private String MyUnitBuzzRequestAccessId;
    private String FirstName;
    private String DirectorPhone;
    private String DirectorEmail;
    private String ImageName;
    private String ImagePath;
    /**
     * Mobile and PhoneNumber are independent slots. A value set through setMobile is not visible
     * through getPhoneNumber, and the reverse also holds.
     */
    private String Mobile;
    private String PhoneNumber;
    private String Comments;
    private String UnitNumber;
    private String DirectorName;
    private String Status;
    private String RequestFrom;
    /**
     * IsAddToContact, IsDeleted and the other Is-prefixed strings pass through verbatim. For
     * example, "true", "1" and "" are each returned exactly as stored, and an unset flag returns
     * null rather than any false-like text.
     */
    private String IsAddToContact;
    private String IsDeleted;
    /**
     * CreateTimeStamp, UpdateTimeStamp and the date fields below are plain strings with no format
     * check. Parsing, comparison and ordering happen wherever they are read, not here.
     */
    private String CreateTimeStamp;
    private String UpdateTimeStamp;
    private String GetRquestAccessFrom;
    /**
     * Password is stored and returned exactly as passed in; this class applies no transformation
     * to it.
     */
    private String Password;
    private String UserId;
    private String ContactId;
    private String IsSendMail;
    private String ContactDisplay;
    /**
     * ContactsAddress is a nested object rather than a string, so the getter hands back the stored
     * reference itself, not a copy.
     */
    private ContactAddressModel ContactsAddress;
    private String RecruitedDate;
    private String RecruiterName;
    private String RecruiterNumber;
    private String DateOfBirth;
    private String ConsultantNumber;
    private String RequestAccessStatus;
    /**
     * TypeLanguageCountry is held by reference like ContactsAddress. A caller that modifies the
     * object it received through the getter is working on the same instance this model holds.
     */
    private GetMUBTypeLanguageCountryModel TypeLanguageCountry;
    private String MailTemplate;
    private String LastName;
    private String EmailAddress;
    private String CareerProgress;
    private String AnniversariesDate;
    private String Reference_Type;
    /**
     * workPhone is distinct from WorkPhoneNumber, and HomePhone is distinct from HomePhoneNumber.
     * Each of these pairs is stored independently, so callers must use the same accessor pair for
     * writing and reading.
     */
    private String workPhone;
    private String IsSendText;
    private String IsOwner;
    private String MobDevice;
    private String IpAddress;
    /**
     * DirectorEmailAddress and DirectorEmail are separate fields; setting either one leaves the
     * other unchanged.
     */
    private String DirectorEmailAddress;
    private String HomePhone;
    private String WorkPhoneNumber;
    private String HomePhoneNumber;
    private String OtherPhoneNumber;
    /**
     * PrefPhone and PreferredPhone each have their own getter and setter, and they do not mirror
     * each other.
     */
    private String PrefPhone;
    private String PreferredPhone;
    private String WorkPhoneExtn;
    private String OtherPhoneExtn;
    /**
     * IsTeamMember is the only primitive field, so it defaults to false instead of null.
     * IsRequestTeamMember, by contrast, is a String that starts null.
     */
    private boolean IsTeamMember;
    private String UniqueId;
    private String IsRequestTeamMember;
    private String DisplayId;

    public String getRequestAccessId() {
        return requestAccessId;
    }

    public void setRequestAccessId(String requestAccessId) {
        this.requestAccessId = requestAccessId;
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

    public String getDirectorPhone() {
        return DirectorPhone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * Returns the stored ContactAddressModel reference unchanged, which is null until
     * setContactsAddress has been called.
     */
    public ContactAddressModel getContactsAddress() {
        return ContactsAddress;
    }

    /**
     * Replaces the held reference outright. Passing null clears the address, and nothing merges
     * the new object with the previous one.
     */
    public void setContactsAddress(ContactAddressModel contactsAddress) {
        ContactsAddress = contactsAddress;
    }

    public void setDirectorPhone(String directorPhone) {
        DirectorPhone = directorPhone;
    }

    public String getDirectorEmail() {
        return DirectorEmail;
    }

    public void setDirectorEmail(String directorEmail) {
        DirectorEmail = directorEmail;
    }

    public String getHomePhoneNumber() {
        return HomePhoneNumber;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        HomePhoneNumber = homePhoneNumber;
    }

    public String getWorkPhoneNumber() {
        return WorkPhoneNumber;
    }

    public void setWorkPhoneNumber(String workPhoneNumber) {
        WorkPhoneNumber = workPhoneNumber;
    }

    public String getOtherPhoneNumber() {
        return OtherPhoneNumber;
    }

    public void setOtherPhoneNumber(String otherPhoneNumber) {
        OtherPhoneNumber = otherPhoneNumber;
    }

    public String getOtherPhoneExtn() {
        return OtherPhoneExtn;
    }

    public void setOtherPhoneExtn(String otherPhoneExtn) {
        OtherPhoneExtn = otherPhoneExtn;
    }

    public String getWorkPhoneExtn() {
        return WorkPhoneExtn;
    }

    public void setWorkPhoneExtn(String workPhoneExtn) {
        WorkPhoneExtn = workPhoneExtn;
    }

    public String getPreferredPhone() {
        return PreferredPhone;
    }

    public void setPreferredPhone(String preferredPhone) {
        PreferredPhone = preferredPhone;
    }

    public String getPrefPhone() {
        return PrefPhone;
    }

    public void setPrefPhone(String prefPhone) {
        PrefPhone = prefPhone;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    /**
     * The accessor keeps the underscore from the field name, so bean-style naming derives a
     * property name containing the underscore from this getter.
     */
    public String getReference_Type() {
        return Reference_Type;
    }

    public void setReference_Type(String referenceType) {
        Reference_Type = referenceType;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getRecruiterNumber() {
        return RecruiterNumber;
    }

    public void setRecruiterNumber(String recruiterNumber) {
        RecruiterNumber = recruiterNumber;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public String getCareerProgress() {
        return CareerProgress;
    }

    public void setCareerProgress(String careerProgress) {
        CareerProgress = careerProgress;
    }

    public String getAnniversariesDate() {
        return AnniversariesDate;
    }

    public String getRecruitedDate() {
        return RecruitedDate;
    }

    public void setRecruitedDate(String recruitedDate) {
        RecruitedDate = recruitedDate;
    }

    public void setAnniversariesDate(String anniversariesDate) {
        AnniversariesDate = anniversariesDate;
    }

    public String getRecruiterName() {
        return RecruiterName;
    }

    public void setRecruiterName(String recruiterName) {
        RecruiterName = recruiterName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getConsultantNumber() {
        return ConsultantNumber;
    }

    public void setConsultantNumber(String consultantNumber) {
        ConsultantNumber = consultantNumber;
    }

    /**
     * setEmailAddress appears apart from getEmailAddress but writes the same EmailAddress field,
     * which is separate from DirectorEmail and DirectorEmailAddress.
     */
    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getUnitNumber() {
        return UnitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        UnitNumber = unitNumber;
    }

    public String getDirectorName() {
        return DirectorName;
    }

    public void setDirectorName(String directorName) {
        DirectorName = directorName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRequestFrom() {
        return RequestFrom;
    }

    public void setRequestFrom(String requestFrom) {
        RequestFrom = requestFrom;
    }

    public String getIsAddToContact() {
        return IsAddToContact;
    }

    public void setIsAddToContact(String isAddToContact) {
        IsAddToContact = isAddToContact;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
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

    /**
     * The accessor is built from the field name GetRquestAccessFrom as it stands, so the method
     * name carries two "get" prefixes.
     */
    public String getGetRquestAccessFrom() {
        return GetRquestAccessFrom;
    }

    public void setGetRquestAccessFrom(String getRquestAccessFrom) {
        GetRquestAccessFrom = getRquestAccessFrom;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    public String getIsSendMail() {
        return IsSendMail;
    }

    public void setIsSendMail(String isSendMail) {
        IsSendMail = isSendMail;
    }

    /**
     * Returns the nested type/language/country model by reference; null until
     * setTypeLanguageCountry is called.
     */
    public GetMUBTypeLanguageCountryModel getTypeLanguageCountry() {
        return TypeLanguageCountry;
    }

    public void setTypeLanguageCountry(GetMUBTypeLanguageCountryModel typeLanguageCountry) {
        TypeLanguageCountry = typeLanguageCountry;
    }

    public String getMailTemplate() {
        return MailTemplate;
    }

    public void setMailTemplate(String mailTemplate) {
        MailTemplate = mailTemplate;
    }

    public String getContactDisplay() {
        return ContactDisplay;
    }

    public void setContactDisplay(String contactDisplay) {
        ContactDisplay = contactDisplay;
    }

    public String getIsSendText() {
        return IsSendText;
    }

    public void setIsSendText(String isSendText) {
        IsSendText = isSendText;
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

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public String getRequestAccessStatus() {
        return RequestAccessStatus;
    }

    public void setRequestAccessStatus(String requestAccessStatus) {
        RequestAccessStatus = requestAccessStatus;
    }

    public String getDirectorEmailAddress() {
        return DirectorEmailAddress;
    }

    public void setDirectorEmailAddress(String directorEmailAddress) {
        DirectorEmailAddress = directorEmailAddress;
    }

    /**
     * Under JavaBeans naming, this boolean getter together with setTeamMember exposes a property
     * called teamMember, not IsTeamMember.
     */
    public boolean isTeamMember() {
        return IsTeamMember;
    }

    /**
     * Overwrites the boolean directly. There is no null state, so "never set" and "set to false"
     * cannot be told apart.
     */
    public void setTeamMember(boolean teamMember) {
        IsTeamMember = teamMember;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    public String getIsRequestTeamMember() {
        return IsRequestTeamMember;
    }

    public void setIsRequestTeamMember(String isRequestTeamMember) {
        IsRequestTeamMember = isRequestTeamMember;
    }

    /**
     * MkRankId and MkRankLevel are declared after most accessors but behave like every other
     * field: plain strings, null until set.
     */
    private String MkRankId;
    private String MkRankLevel;
    public String getMkRankId() {
        return MkRankId;
    }

    public void setMkRankId(String mkRankId) {
        MkRankId = mkRankId;
    }

    public String getMkRankLevel() {
        return MkRankLevel;
    }

    public void setMkRankLevel(String mkRankLevel) {
        MkRankLevel = mkRankLevel;
    }

    /**
     * DisplayId is stored apart from UniqueId, UserId and ContactId; each identifier is read and
     * written only through its own accessor pair.
     */
    public String getDisplayId() {
        return DisplayId;
    }

    public void setDisplayId(String displayId) {
        DisplayId = displayId;
    }

}

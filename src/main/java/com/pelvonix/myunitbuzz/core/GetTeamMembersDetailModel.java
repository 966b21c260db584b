/*
 * Holds one team member's detail record as a mutable set of string values plus one nested address
 * object, each read and written through its own getter and setter pair. Nothing is computed,
 * validated or converted: every setter stores the given reference as is, null included, and every
 * getter hands it back unchanged. No constructor is declared, so a new instance starts with every
 * field null and callers fill in only what they have. No order of set calls matters, because no
 * setter reads or changes another field.
 */
package com.pelvonix.myunitbuzz.core;

/**
 * Neither equals, hashCode nor toString is overridden, so two instances holding identical values
 * compare unequal and print only their identity. There is no synchronization, so sharing one
 * instance across threads needs outside coordination.
 */
public class GetTeamMembersDetailModel {

    private String MyUnitBuzzRequestAccessId;
    /**
     * UserId, ContactId and the access id above are independent strings; setting one never fills
     * in or checks another.
     */
    private String UserId;
    private String FirstName;
    private String ContactId;
    private String LastName;
    private String EmailAddress;
    private String Password;
    /**
     * PhoneNumber, HomePhone, HomePhoneNumber, workPhone, WorkPhoneNumber, OtherPhoneNumber and
     * Mobile are all separate slots. Setting one leaves the others untouched, so a caller that
     * updates a number must set every slot its readers look at.
     */
    private String PhoneNumber;
    /**
     * Stored as free text with no fixed set of allowed values checked here.
     */
    private String Status;
    private String Reference_Type;
    private String HomePhone;
    /**
     * This is the only field whose name starts in lower case. That is why setWorkPhone has to
     * write this.workPhone, since its parameter has the same name.
     */
    private String workPhone;
    /**
     * Dates are kept as plain strings with no format check. Comparing them with String.compareTo
     * is lexical, so "10/1" sorts before "9/1" because '1' is less than '9'.
     */
    private String DateOfBirth;
    private String AnniversariesDate;
    private String ImagePath;
    private String ImageName;
    /**
     * Yes/no flags such as this one are strings, not booleans, and may be null. On a fresh
     * instance "true".equals(getIsOwner()) yields false, while getIsOwner().equals("true") throws
     * NullPointerException.
     */
    private String IsOwner;
    private String LastActivityDate;
    private String IsOnline;
    private String IsDeleted;
    private String IsExTeamMember;
    /**
     * IsTeamMember, IsExTeamMember, IsLead and IsCustomer are stored independently, so nothing
     * here stops several of them being set at once or keeps them exclusive.
     */
    private String IsTeamMember;
    private String IsLead;
    private String IsCustomer;
    private String IsUpdated;
    private String IsValidUser;
    private String PreferredPhone;
    /**
     * OperationStatus, SuccessMessage and ErrorMessage are unrelated slots; setting an error
     * message does not change the status or clear a success message.
     */
    private String OperationStatus;
    private String SuccessMessage;
    private String ErrorMessage;
    private String ContactRecruitedId;
    /**
     * CareerProgressId and CareerProgress are set separately, so the id and the text can disagree
     * if only one is updated.
     */
    private String CareerProgressId;
    private String CareerProgress;
    private String DirectorName;
    private String DirectorEmail;
    private String DirectorPhone;
    private String RecruiterName;
    private String RecruitedDate;
    private String ConsultantNumber;
    private String UnitNumber;
    private String RecruiterNumber;
    /**
     * Timestamps are strings too, and TimeZone is a separate field that is never applied to them
     * here.
     */
    private String UpdateTimeStamp;
    private String CreateTimeStamp;
    private String TimeZone;
    private String HomePhoneNumber;
    private String WorkPhoneNumber;
    private String OtherPhoneNumber;
    /**
     * Extensions are stored apart from their numbers; setting WorkPhoneNumber leaves WorkPhoneExtn
     * as it was, possibly null.
     */
    private String OtherPhoneExtn;
    private String WorkPhoneExtn;
    /**
     * PrefPhone and PreferredPhone are two distinct fields with their own accessors; writing one
     * does not update the other.
     */
    private String PrefPhone;
    private String Mobile;

    public String getIsCustomer() {
        return IsCustomer;
    }

    public void setIsCustomer(String isCustomer) {
        IsCustomer = isCustomer;
    }

    public String getIsLead() {
        return IsLead;
    }

    public void setIsLead(String isLead) {
        IsLead = isLead;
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

    public String getReference_Type() {
        return Reference_Type;
    }

    public void setReference_Type(String reference_Type) {
        Reference_Type = reference_Type;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    /**
     * The parameter shadows the field of the same name. Without this., the assignment would write
     * the parameter to itself, and the field would stay null.
     */
    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getIsExTeamMember() {
        return IsExTeamMember;
    }

    public void setIsExTeamMember(String isExTeamMember) {
        IsExTeamMember = isExTeamMember;
    }

    public String getIsTeamMember() {
        return IsTeamMember;
    }

    public void setIsTeamMember(String isTeamMember) {
        IsTeamMember = isTeamMember;
    }

    public String getContactRecruitedId() {
        return ContactRecruitedId;
    }

    public void setContactRecruitedId(String contactRecruitedId) {
        ContactRecruitedId = contactRecruitedId;
    }

    public String getRecruitedDate() {
        return RecruitedDate;
    }

    public void setRecruitedDate(String recruitedDate) {
        RecruitedDate = recruitedDate;
    }

    public String getConsultantNumber() {
        return ConsultantNumber;
    }

    public void setConsultantNumber(String consultantNumber) {
        ConsultantNumber = consultantNumber;
    }

    public String getUnitNumber() {
        return UnitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        UnitNumber = unitNumber;
    }

    public String getRecruiterNumber() {
        return RecruiterNumber;
    }

    public void setRecruiterNumber(String recruiterNumber) {
        RecruiterNumber = recruiterNumber;
    }

    public String getCareerProgress() {
        return CareerProgress;
    }

    public void setCareerProgress(String careerProgress) {
        CareerProgress = careerProgress;
    }

    public String getDirectorName() {
        return DirectorName;
    }

    public void setDirectorName(String directorName) {
        DirectorName = directorName;
    }

    public String getDirectorPhone() {
        return DirectorPhone;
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

    public String getRecruiterName() {
        return RecruiterName;
    }

    public void setRecruiterName(String recruiterName) {
        RecruiterName = recruiterName;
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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCareerProgressId() {
        return CareerProgressId;
    }

    public void setCareerProgressId(String careerProgressId) {
        CareerProgressId = careerProgressId;
    }

    public String getMyUnitBuzzRequestAccessId() {
        return MyUnitBuzzRequestAccessId;
    }

    public void setMyUnitBuzzRequestAccessId(String myUnitBuzzRequestAccessId) {
        MyUnitBuzzRequestAccessId = myUnitBuzzRequestAccessId;
    }

    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Assigns without copying or validating, like every other setter; a later set simply replaces
     * the earlier value.
     */
    public void setPassword(String password) {
        Password = password;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAnniversariesDate() {
        return AnniversariesDate;
    }

    public void setAnniversariesDate(String anniversariesDate) {
        AnniversariesDate = anniversariesDate;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(String isOwner) {
        IsOwner = isOwner;
    }

    public String getLastActivityDate() {
        return LastActivityDate;
    }

    public void setLastActivityDate(String lastActivityDate) {
        LastActivityDate = lastActivityDate;
    }

    public String getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(String isOnline) {
        IsOnline = isOnline;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getOperationStatus() {
        return OperationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        OperationStatus = operationStatus;
    }

    public String getSuccessMessage() {
        return SuccessMessage;
    }

    public void setSuccessMessage(String successMessage) {
        SuccessMessage = successMessage;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * Setting the deleted flag does not clear or alter any other field of the record.
     */
    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getIsValidUser() {
        return IsValidUser;
    }

    public void setIsValidUser(String isValidUser) {
        IsValidUser = isValidUser;
    }

    public String getUpdateTimeStamp() {
        return UpdateTimeStamp;
    }

    public void setUpdateTimeStamp(String updateTimeStamp) {
        UpdateTimeStamp = updateTimeStamp;
    }

    public String getCreateTimeStamp() {
        return CreateTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        CreateTimeStamp = createTimeStamp;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public String getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        IsUpdated = isUpdated;
    }


    /**
     * This is the only field that is not a String. It is declared after the accessors, but Java
     * still creates it null along with the rest.
     */
    private ContactAddressModel ContactsAddress;

    /**
     * Returns the stored object itself, so changes made through the returned reference show up in
     * this model.
     */
    public ContactAddressModel getContactsAddress() {
        return ContactsAddress;
    }

    /**
     * Keeps the caller's reference rather than a copy. Later changes the caller makes to that
     * object are visible here, and two models given the same address object stay linked.
     */
    public void setContactsAddress(ContactAddressModel contactsAddress) {
        ContactsAddress = contactsAddress;
    }


}

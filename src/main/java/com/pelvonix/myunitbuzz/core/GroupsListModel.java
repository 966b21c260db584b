/*
 * Carries one contact group record as a mutable bean: each setter stores its argument as given and
 * each getter returns it, with no checks or derived values. Besides the contact list, every value
 * is a String, including flags and timestamps, so callers parse or compare the text themselves.
 * Every field, the list included, starts as null. A null contact list therefore means the setter
 * was never called or was given null, while an empty list means one was supplied.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.List;

public class GroupsListModel {

    /**
     * Unlike the chat message list in GroupMessagesListModel, this list has no initial value.
     * getContact returns null until it is set, so loops over it need a null check.
     */
    private List<GetActiveTeamMemberModel> Contact;

    /**
     * Returns the stored reference, so changes made to the returned list affect this object.
     */
    public List<GetActiveTeamMemberModel> getContact() {
        return Contact;
    }

    /**
     * Stores the caller's list without copying it, so the caller and this object share one list.
     */
    public void setContact(List<GetActiveTeamMemberModel> contact) {
        Contact = contact;
    }

    /**
     * The group id and MyUnitBuzzGroupRelationId are separate fields; setting one does not fill
     * the other.
     */
    private String MyUnitBuzzGroupId;

    public String getMyUnitBuzzGroupId() {
        return MyUnitBuzzGroupId;
    }

    public void setMyUnitBuzzGroupId(String myUnitBuzzGroupId) {
        MyUnitBuzzGroupId = myUnitBuzzGroupId;
    }

    private String IsSuccess;
    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    private String EmailFromAddress;
    public String getEmailFromAddress() {
        return EmailFromAddress;
    }

    public void setEmailFromAddress(String emailFromAddress) {
        EmailFromAddress = emailFromAddress;
    }

    private String MyUnitBuzzGroupName;

    public String getMyUnitBuzzGroupName() {
        return MyUnitBuzzGroupName;
    }

    public void setMyUnitBuzzGroupName(String myUnitBuzzGroupName) {
        MyUnitBuzzGroupName = myUnitBuzzGroupName;
    }

    private String MyUnitBuzzGroupRelationId;

    public String getMyUnitBuzzGroupRelationId() {
        return MyUnitBuzzGroupRelationId;
    }

    public void setMyUnitBuzzGroupRelationId(String myUnitBuzzGroupRelationId) {
        MyUnitBuzzGroupRelationId = myUnitBuzzGroupRelationId;
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * The active flag is stored as text, so an unset value is null rather than false. Calling
     * equals on the field itself throws NullPointerException while it is unset, so put the literal
     * first when comparing.
     */
    private String IsActive;

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    private String IsValidUser;

    public String getIsValidUser() {
        return IsValidUser;
    }

    public void setIsValidUser(String isValidUser) {
        IsValidUser = isValidUser;
    }

    private String ContactId;

    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    private String SubDomain;

    public String getSubDomain() {
        return SubDomain;
    }

    public void setSubDomain(String subDomain) {
        SubDomain = subDomain;
    }

    private String MyUnitBuzzGroupProfilePicture;

    public String getMyUnitBuzzGroupProfilePicture() {
        return MyUnitBuzzGroupProfilePicture;
    }

    public void setMyUnitBuzzGroupProfilePicture(String myUnitBuzzGroupProfilePicture) {
        MyUnitBuzzGroupProfilePicture = myUnitBuzzGroupProfilePicture;
    }

    private String SuccessMessage;

    public String getSuccessMessage() {
        return SuccessMessage;
    }

    public void setSuccessMessage(String successMessage) {
        SuccessMessage = successMessage;
    }

    private String OperationStatus;


    public String getOperationStatus() {
        return OperationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        OperationStatus = operationStatus;
    }

    private String SKUType;

    public String getSKUType() {
        return SKUType;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the assignment would leave
     * the field unchanged.
     */
    public void setSKUType(String SKUType) {
        this.SKUType = SKUType;
    }
    private String IsDeleted;

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    private String FirstName;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    private String EmailAddress;

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    private String TimeZone;

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    private String ParentUserId;

    public String getParentUserId() {
        return ParentUserId;
    }

    public void setParentUserId(String parentUserId) {
        ParentUserId = parentUserId;
    }

    /**
     * This status text is independent of IsActive and IsDeleted, and this class keeps them
     * consistent in no way.
     */
    private String ContactGroupStatus;

    public String getContactGroupStatus() {
        return ContactGroupStatus;
    }

    public void setContactGroupStatus(String contactGroupStatus) {
        ContactGroupStatus = contactGroupStatus;
    }

    private String UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String LastName;

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    private String IsUpdated;

    public String getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        IsUpdated = isUpdated;
    }

    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    private String MyUnitBuzzGroupType;

    public String getMyUnitBuzzGroupType() {
        return MyUnitBuzzGroupType;
    }

    public void setMyUnitBuzzGroupType(String myUnitBuzzGroupType) {
        MyUnitBuzzGroupType = myUnitBuzzGroupType;
    }

    private String LanguageId;

    public String getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(String languageId) {
        LanguageId = languageId;
    }

    /**
     * Both timestamps are plain strings with no enforced format, so ordering or comparing them
     * needs parsing first.
     */
    private String CreateTimeStamp;

    public String getCreateTimeStamp() {
        return CreateTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        CreateTimeStamp = createTimeStamp;
    }

    private String UpdateTimeStamp;

    public String getUpdateTimeStamp() {
        return UpdateTimeStamp;
    }

    public void setUpdateTimeStamp(String updateTimeStamp) {
        UpdateTimeStamp = updateTimeStamp;
    }

}

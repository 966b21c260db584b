/*
 * Holds one group message record as a plain mutable bean: each setter stores its argument as given
 * and each getter hands it back, with no validation, conversion or link between fields. Apart from
 * the two lists, every value is a String, so flags, sizes, dates and times go in and come out as
 * text that callers must interpret themselves. Instances can nest, because the chat message list
 * holds further objects of this same class, so one object can carry a single message, a collection
 * of messages, or both. Any subset of fields may be filled, and the rest stay null.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.ArrayList;
import java.util.List;

public class GroupMessagesListModel {

    /**
     * Starts as an empty ArrayList, so a new instance returns a non-null, empty list here, while
     * every other field is null until set. Its elements are objects of this same class, and each
     * child gets its own separate empty list.
     */
    private List<GroupMessagesListModel> ChatMessageList = new ArrayList<GroupMessagesListModel>();
    /**
     * Null until setDocumentUpload is called, so readers must check for null before iterating. The
     * declared type is ArrayList rather than List, so callers cannot pass in other List
     * implementations.
     */
    private ArrayList<DocumentUploadModel> DocumentUpload;
    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the returned
     * reference changes this object's contents.
     */
    public ArrayList<DocumentUploadModel> getDocumentUpload() {
        return DocumentUpload;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list appear here.
     * Passing null returns the field to its unset state.
     */
    public void setDocumentUpload(ArrayList<DocumentUploadModel> documentUpload) {
        DocumentUpload = documentUpload;
    }
    /**
     * Returns the live list. Because of its initial value, a caller can add messages straight to
     * the result without calling the setter first.
     */
    public List<GroupMessagesListModel> getChatMessageList() {
        return ChatMessageList;
    }

    /**
     * Replaces the initial empty list with the caller's reference. Passing null makes the getter
     * return null, and code that then iterates without a check throws NullPointerException.
     */
    public void setChatMessageList(List<GroupMessagesListModel> chatMessageList) {
        ChatMessageList = chatMessageList;
    }

    private String AudioFilePath;

    public String getAudioFilePath() {
        return AudioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        AudioFilePath = audioFilePath;
    }

    private String GroupName;


    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }
    /**
     * A success flag kept as a String rather than a boolean, so it holds whatever text the
     * producer supplied and tests must compare text. An unset value reads as null, not false, so
     * calling equals on it directly throws NullPointerException. Putting the literal first in the
     * comparison avoids that.
     */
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

    private String MessageFileType;

    public String getMessageFileType() {
        return MessageFileType;
    }

    public void setMessageFileType(String messageFileType) {
        MessageFileType = messageFileType;
    }

    private String IsValidUser;

    public String getIsValidUser() {
        return IsValidUser;
    }

    public void setIsValidUser(String isValidUser) {
        IsValidUser = isValidUser;
    }

    private String MyUnitBuzzMessageId;

    public String getMyUnitBuzzMessageId() {
        return MyUnitBuzzMessageId;
    }

    public void setMyUnitBuzzMessageId(String myUnitBuzzMessageId) {
        MyUnitBuzzMessageId = myUnitBuzzMessageId;
    }

    /**
     * The date and the separate ScheduledTime are stored as two unparsed strings. Combining them,
     * with TimeZone, into one point in time is left to callers.
     */
    private String ScheduledDate;

    public String getScheduledDate() {
        return ScheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        ScheduledDate = scheduledDate;
    }

    private String ContactId;

    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    /**
     * Size is kept as text, so it must be parsed before any arithmetic. Integer.parseInt, for
     * example, throws NumberFormatException on null or non-numeric text.
     */
    private String ImageFileSize;

    public String getImageFileSize() {
        return ImageFileSize;
    }

    public void setImageFileSize(String imageFileSize) {
        ImageFileSize = imageFileSize;
    }
    private String SubDomain;

    public String getSubDomain() {
        return SubDomain;
    }

    public void setSubDomain(String subDomain) {
        SubDomain = subDomain;
    }

    /**
     * IsScheduled and IsSendNow are independent text fields, and nothing here stops both from
     * being set. Any rule between them must be kept by the code that fills them.
     */
    private String IsScheduled;

    public String getIsScheduled() {
        return IsScheduled;
    }

    public void setIsScheduled(String isScheduled) {
        IsScheduled = isScheduled;
    }
    private String SuccessMessage;

    public String getSuccessMessage() {
        return SuccessMessage;
    }

    public void setSuccessMessage(String successMessage) {
        SuccessMessage = successMessage;
    }

    private String ProfileImage;

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    private String OperationStatus;

    public String getOperationStatus() {
        return OperationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        OperationStatus = operationStatus;
    }

    private String To;

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    private String MessageType;

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    private String PreferenceName;

    public String getPreferenceName() {
        return PreferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        PreferenceName = preferenceName;
    }
    private String VideoFilePath;

    public String getVideoFilePath() {
        return VideoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        VideoFilePath = videoFilePath;
    }
    private String SKUType;

    public String getSKUType() {
        return SKUType;
    }

    /**
     * The parameter has the same name as the field, which is why the assignment needs this.;
     * without it the parameter would be assigned to itself and the field would stay null.
     */
    public void setSKUType(String SKUType) {
        this.SKUType = SKUType;
    }
    private String MessageDate;
    public String getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    private String ScheduledTime;
    public String getScheduledTime() {
        return ScheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        ScheduledTime = scheduledTime;
    }

    private String IsSendNow;
    public String getIsSendNow() {
        return IsSendNow;
    }

    public void setIsSendNow(String isSendNow) {
        IsSendNow = isSendNow;
    }

    private String IsDeleted;
    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    /**
     * Stored apart from FirstName and LastName; setting one pair does not fill the other.
     */
    private String ConversionLastName;
    public String getConversionLastName() {
        return ConversionLastName;
    }

    public void setConversionLastName(String conversionLastName) {
        ConversionLastName = conversionLastName;
    }

    private String FirstName;
    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    /**
     * The short message text and MyUnitBuzzLongMessage are two unrelated fields. Nothing here
     * copies one into the other.
     */
    private String MyUnitBuzzMessage;
    public String getMyUnitBuzzMessage() {
        return MyUnitBuzzMessage;
    }

    public void setMyUnitBuzzMessage(String myUnitBuzzMessage) {
        MyUnitBuzzMessage = myUnitBuzzMessage;
    }

    private String ImageFilePath;

    public String getImageFilePath() {
        return ImageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        ImageFilePath = imageFilePath;
    }

    private String AudioFileSize;

    public String getAudioFileSize() {
        return AudioFileSize;
    }

    public void setAudioFileSize(String audioFileSize) {
        AudioFileSize = audioFileSize;
    }

    private String AudioFileName;

    public String getAudioFileName() {
        return AudioFileName;
    }

    public void setAudioFileName(String audioFileName) {
        AudioFileName = audioFileName;
    }

    private String From;

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    private String EmailAddress;

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    private String MessageStatus;

    public String getMessageStatus() {
        return MessageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        MessageStatus = messageStatus;
    }

    private String ConversionFirstName;

    public String getConversionFirstName() {
        return ConversionFirstName;
    }

    public void setConversionFirstName(String conversionFirstName) {
        ConversionFirstName = conversionFirstName;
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

    private String ImageFileName;

    public String getImageFileName() {
        return ImageFileName;
    }

    public void setImageFileName(String imageFileName) {
        ImageFileName = imageFileName;
    }

    private String UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String MyUnitBuzzLongMessage;

    public String getMyUnitBuzzLongMessage() {
        return MyUnitBuzzLongMessage;
    }

    public void setMyUnitBuzzLongMessage(String myUnitBuzzLongMessage) {
        MyUnitBuzzLongMessage = myUnitBuzzLongMessage;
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

    private String LanguageId;

    public String getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(String languageId) {
        LanguageId = languageId;
    }

    /**
     * Timestamps are strings with no enforced format. Sorting by them needs parsing, because text
     * order matches time order only for fixed-width formats: "10:00" sorts before "9:05" as text.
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

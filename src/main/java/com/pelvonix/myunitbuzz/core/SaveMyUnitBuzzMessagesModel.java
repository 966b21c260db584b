/*
 * A plain mutable holder for one message to be saved. It carries the message text, status and
 * date, sender and recipient names, scheduling values, and image, audio and video file details. It
 * also holds a list of attached documents and the same user and account fields as
 * `SaveMyUnitBuzzGoalsModel`. Each field has one getter and one setter, which return and store the
 * value as given, with no checks or conversion. A field that was never set reads back as `null`.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.Vector;

public class SaveMyUnitBuzzMessagesModel {
	/**
	 * Field names are capitalized, unlike their accessor names, so reflective field readers and
	 * JavaBeans introspection name these properties differently.
	 */
	private String MyUnitBuzzMessageId;
	private String MyUnitBuzzMessage;
	private String MyUnitBuzzLongMessage;
	/**
	 * The status is free text, so this class does not limit which states are allowed.
	 */
	private String MessageStatus;
	/**
	 * The date is stored as plain text with no format enforced, so any date comparison or parsing
	 * happens outside this class.
	 */
	private String MessageDate;
	private String FirstName;
	private String LastName;
	private String ImageFilePath;
	/**
	 * Sizes are text, so comparing them as strings does not follow number order. For example,
	 * `"900".compareTo("1000")` is positive because `'9'` sorts after `'1'`, so parse them before
	 * comparing.
	 */
	private String ImageFileSize;
	private String AudioFileName;
	private String AudioFileSize;
	/**
	 * `IsScheduled` and `IsSendNow` are strings rather than booleans. Callers must agree on the
	 * exact text that means true, and `null` (unset) is a third state besides true and false.
	 */
	private String IsScheduled;
	/**
	 * Date and time are held in separate fields with no format check, so a schedule needs both
	 * read and combined by the caller.
	 */
	private String ScheduledDate;
	private String ScheduledTime;
	/**
	 * `From` and `To` are single strings, so any list of several recipients must be encoded in one
	 * value by the caller.
	 */
	private String From;
	private String To;
	private String MessageType;
	private String ContactId;
	private String ProfileImage;
	private String PreferenceName;
	private String ConversionFirstName;
	private String ConversionLastName;
	private String GroupName;
	private String IsSendNow;
	/**
	 * The attached documents, one `DocumentUploadModel` per entry, are kept in a
	 * `java.util.Vector`, whose methods are synchronized. This field stays `null` until
	 * `setDocumentUpload` is called, so readers must handle `null` as well as an empty list.
	 */
	private Vector<DocumentUploadModel> DocumentUpload;
	/**
	 * These eight user and account fields, `UserId` through `EmailFromAddress`, match the set in
	 * `SaveMyUnitBuzzGoalsModel`. Code that fills one model can copy them across field by field.
	 */
	private String UserId;
	private String ParentUserId;
	private String SubDomain;
	private String EmailAddress;
	private String TimeZone;
	private String LanguageId;
	private String SKUType;
	private String EmailFromAddress;
	/**
	 * The file type is plain text, and nothing here ties it to which of the image, audio or video
	 * path fields is filled.
	 */
	private String MessageFileType;
	private String AudioFilePath;
	private String VideoFilePath;
	private String ImageFileName;
	
	
	public String getMyUnitBuzzMessageId() {
		return MyUnitBuzzMessageId;
	}
	public void setMyUnitBuzzMessageId(String myUnitBuzzMessageId) {
		MyUnitBuzzMessageId = myUnitBuzzMessageId;
	}
	
	public String getMyUnitBuzzMessage() {
		return MyUnitBuzzMessage;
	}
	public void setMyUnitBuzzMessage(String myUnitBuzzMessage) {
		MyUnitBuzzMessage = myUnitBuzzMessage;
	}
	
	public String getMyUnitBuzzLongMessage() {
		return MyUnitBuzzLongMessage;
	}
	public void setMyUnitBuzzLongMessage(String myUnitBuzzLongMessage) {
		MyUnitBuzzLongMessage = myUnitBuzzLongMessage;
	}
	
	public String getMessageStatus() {
		return MessageStatus;
	}
	public void setMessageStatus(String messageStatus) {
		MessageStatus = messageStatus;
	}
	
	public String getMessageDate() {
		return MessageDate;
	}
	public void setMessageDate(String messageDate) {
		MessageDate = messageDate;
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
	
	public String getImageFilePath() {
		return ImageFilePath;
	}
	public void setImageFilePath(String imageFilePath) {
		ImageFilePath = imageFilePath;
	}
	public String getImageFileSize() {
		return ImageFileSize;
	}
	public void setImageFileSize(String imageFileSize) {
		ImageFileSize = imageFileSize;
	}
	
	public String getAudioFileName() {
		return AudioFileName;
	}
	public void setAudioFileName(String audioFileName) {
		AudioFileName = audioFileName;
	}
	
	public String getAudioFileSize() {
		return AudioFileSize;
	}
	public void setAudioFileSize(String audioFileSize) {
		AudioFileSize = audioFileSize;
	}
	
	public String getIsScheduled() {
		return IsScheduled;
	}
	public void setIsScheduled(String isScheduled) {
		IsScheduled = isScheduled;
	}
	
	public String getScheduledDate() {
		return ScheduledDate;
	}
	public void setScheduledDate(String scheduledDate) {
		ScheduledDate = scheduledDate;
	}
	
	public String getScheduledTime() {
		return ScheduledTime;
	}
	public void setScheduledTime(String scheduledTime) {
		ScheduledTime = scheduledTime;
	}
	
	public String getFrom() {
		return From;
	}
	public void setFrom(String from) {
		From = from;
	}
	
	public String getTo() {
		return To;
	}
	public void setTo(String to) {
		To = to;
	}
	
	public String getMessageType() {
		return MessageType;
	}
	public void setMessageType(String messageType) {
		MessageType = messageType;
	}
	
	public String getContactId() {
		return ContactId;
	}
	public void setContactId(String contactId) {
		ContactId = contactId;
	}
	
	public String getProfileImage() {
		return ProfileImage;
	}
	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}
	
	public String getPreferenceName() {
		return PreferenceName;
	}
	public void setPreferenceName(String preferenceName) {
		PreferenceName = preferenceName;
	}
	
	public String getConversionFirstName() {
		return ConversionFirstName;
	}
	public void setConversionFirstName(String conversionFirstName) {
		ConversionFirstName = conversionFirstName;
	}
	
	public String getConversionLastName() {
		return ConversionLastName;
	}
	public void setConversionLastName(String conversionLastName) {
		ConversionLastName = conversionLastName;
	}
	
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	
	public String getIsSendNow() {
		return IsSendNow;
	}
	public void setIsSendNow(String isSendNow) {
		IsSendNow = isSendNow;
	}
	
	/**
	 * Returns the stored `Vector` itself, not a copy, so a caller that adds or removes entries
	 * changes this model's list directly.
	 */
	public Vector<DocumentUploadModel> getDocumentUpload() {
		return DocumentUpload;
	}
	/**
	 * Stores the caller's `Vector` reference without copying it. Later changes the caller makes to
	 * that `Vector` show through this model, and passing `null` clears the list.
	 */
	public void setDocumentUpload(Vector<DocumentUploadModel> documentUpload) {
		DocumentUpload = documentUpload;
	}
	
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
	public String getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(String languageId) {
		LanguageId = languageId;
	}
	public String getParentUserId() {
		return ParentUserId;
	}
	public void setParentUserId(String parentUserId) {
		ParentUserId = parentUserId;
	}
	public String getSubDomain() {
		return SubDomain;
	}
	public void setSubDomain(String subDomain) {
		SubDomain = subDomain;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	public String getTimeZone() {
		return TimeZone;
	}
	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}
	public String getSKUType() {
		return SKUType;
	}
	public void setSKUType(String sKUType) {
		SKUType = sKUType;
	}
	public String getEmailFromAddress() {
		return EmailFromAddress;
	}
	public void setEmailFromAddress(String emailFromAddress) {
		EmailFromAddress = emailFromAddress;
	}
	public String getMessageFileType() {
		return MessageFileType;
	}
	public void setMessageFileType(String messageFileType) {
		MessageFileType = messageFileType;
	}
	public String getAudioFilePath() {
		return AudioFilePath;
	}
	public void setAudioFilePath(String audioFilePath) {
		AudioFilePath = audioFilePath;
	}
	public String getVideoFilePath() {
		return VideoFilePath;
	}
	public void setVideoFilePath(String videoFilePath) {
		VideoFilePath = videoFilePath;
	}
	public String getImageFileName() {
		return ImageFileName;
	}
	public void setImageFileName(String imageFileName) {
		ImageFileName = imageFileName;
	}
}

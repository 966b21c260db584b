/*
 * A plain mutable holder for sign-in and access-request details. It carries the contact's name,
 * email, phone and image, account and request ids, request status, several text flags, create and
 * update timestamps, and two nested models for the device and type, language and country. Each
 * field has one getter and one setter, and the getters appear in a different order from the field
 * declarations. Values are stored and returned as given, with no validation, so unset fields read
 * as `null`.
 */
package com.pelvonix.myunitbuzz.core;

public class SignInModel {
/**
 * Like the other fields, `Comments` is capitalized, while its accessor uses the usual camel-case
 * form. Renaming a field changes its name for any tool that reads fields reflectively.
 */
private String Comments;
	
	private String ContactId;
	/**
	 * Both timestamps are plain text, and nothing here sets them or keeps the update time after
	 * the create time.
	 */
	private String CreateTimeStamp;
	private String Status;
	private String EmailAddress;
	private String FirstName;
	/**
	 * The field name keeps its `Get` prefix and the spelling `Rquest`. Its getter is therefore
	 * `getGetRquestAccessFrom`, and JavaBeans introspection names the property
	 * `getRquestAccessFrom`.
	 */
	private String GetRquestAccessFrom;
	private String ImageName;
	private String ImagePath;
	/**
	 * Flags such as `IsAddToContact`, `IsDeleted`, `IsSendMail`, `IsSendText`, `IsOwner`,
	 * `IsTeamMember` and `IsRequestTeamMember` are strings. Callers must agree on the text for
	 * true, and `null` means the flag was never set.
	 */
	private String IsAddToContact;
	private String IsDeleted;
	private String LastName;
	private String MyUnitBuzzRequestAccessId;
	/**
	 * The password is held as the text passed to `setPassword`, and `getPassword` returns that
	 * same text.
	 */
	private String Password;
	private String PhoneNumber;
	private String RequestFrom;
	private String UnitNumber;
	private String UpdateTimeStamp;
	private String DirectorName;
	private String UserId;
	private String IsSendMail;
	private String MailTemplate;
	private String ContactDisplay;
	private String IsSendText;
	private String IsOwner;
	private String IpAddress;
	/**
	 * The two nested models are held by reference, so changes made through a returned object also
	 * change what this model holds.
	 */
	private MobDeviceModel MobDevice;
	private GetMUBTypeLanguageCountryModel TypeLanguageCountry;
	/**
	 * `RequestAccessStatus` is a separate field from `Status`, and nothing here keeps the two in
	 * step.
	 */
	private String RequestAccessStatus;
	private String DirectorEmailAddress;
	private String IsTeamMember;
	private String UniqueId;
	private String IsRequestTeamMember;
	/**
	 * `MkRankId` and `MkRankLevel` are text, so comparing them as strings does not follow number
	 * order. For example, `"9".compareTo("10")` is positive, so parse them before any ranking
	 * comparison.
	 */
	private String MkRankId;
	private String MkRankLevel;
	private String DisplayId;

	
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
	
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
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
	 * The getter name has a doubled `get`, which comes from the field name `GetRquestAccessFrom`.
	 * Code that looks this value up by property name must use `getRquestAccessFrom`.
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
	 * Returns the stored object itself, not a copy.
	 */
	public GetMUBTypeLanguageCountryModel getTypeLanguageCountry() {
		return TypeLanguageCountry;
	}
	/**
	 * Stores the caller's object without copying it, and a `null` argument clears the value.
	 */
	public void setTypeLanguageCountry(
			GetMUBTypeLanguageCountryModel typeLanguageCountry) {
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
	/**
	 * Returns the stored device model itself, so any changes to it are seen by everything else
	 * holding this `SignInModel`.
	 */
	public MobDeviceModel getMobDevice() {
		return MobDevice;
	}
	public void setMobDevice(MobDeviceModel mobDevice) {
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
	public String getIsTeamMember() {
		return IsTeamMember;
	}
	public void setIsTeamMember(String isTeamMember) {
		IsTeamMember = isTeamMember;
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
	 * `DisplayId` is text with no link to `UserId`, `ContactId` or `UniqueId` enforced here, so
	 * any rule between them must be kept by the caller.
	 */
	public String getDisplayId() {
		return DisplayId;
	}
	public void setDisplayId(String displayId) {
		DisplayId = displayId;
	}
	
}

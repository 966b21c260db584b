/*
 * Holds one row of an active team member list: name, contact details, recruit and career progress,
 * image location, status and the latest chat message. Header is the only boolean and defaults to
 * false; nothing here ties it to the other fields. Every other value is stored as a String exactly
 * as set, with no parsing, so flags, ids and dates reach readers as text.
 */
package com.pelvonix.myunitbuzz.core;

public class GetActiveTeamMemberModel {
	/**
	 * Only non-String field; it stays false until setHeader is called and is unaffected by any
	 * other setter.
	 */
	private boolean Header;

	public boolean isHeader() {
		return Header;
	}

	public void setHeader(boolean isHeader) {
		this.Header = isHeader;
	}

	private String UserId;
	private String First_Name;
	private String Last_Name;
	private String Email_Address;
	/**
	 * Preferred_Phone is stored apart from the four number fields below; nothing here links it to
	 * any of them, so keeping them consistent is up to the caller.
	 */
	private String Preferred_Phone;
	private String Home_Phone_Number;
	private String Mobile_Number;
	private String Work_Phone_Number;
	private String Other_Phone_Number;
	/**
	 * Recruit_Career_Progress and CarrierProgress are separate fields with separate accessors;
	 * setting one leaves the other unchanged.
	 */
	private String Recruit_Career_Progress;
	/**
	 * Contact_Id and Contact_Recruit_Id are independent strings; neither is derived from the other
	 * or from UserId.
	 */
	private String Contact_Id;
	private String Contact_Recruit_Id;
	/**
	 * Stored as text rather than boolean, as are IsOwner and Status, so a check must compare the
	 * string value.
	 */
	private String Is_Show_In_App;
	private String ContactDisplay;
	/**
	 * Path and file name are held separately; no method here joins them into one location.
	 */
	private String Image_Path;
	private String Image_Name;
	private String CarrierProgress;
	private String PreferenceName;
	private String DisplayPosition;
	private String Status;
	private String IsOwner;
	private String TimeZone;
	/**
	 * Date kept as an unparsed string alongside TimeZone; this class does no conversion between
	 * them.
	 */
	private String LastChatMessageDate;
	private String LastChatMessageContent;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getFirst_Name() {
		return First_Name;
	}

	public void setFirst_Name(String first_Name) {
		First_Name = first_Name;
	}

	public String getLast_Name() {
		return Last_Name;
	}

	public void setLast_Name(String last_Name) {
		Last_Name = last_Name;
	}

	public String getEmail_Address() {
		return Email_Address;
	}

	public void setEmail_Address(String email_Address) {
		Email_Address = email_Address;
	}

	public String getPreferred_Phone() {
		return Preferred_Phone;
	}

	public void setPreferred_Phone(String preferred_Phone) {
		Preferred_Phone = preferred_Phone;
	}

	public String getHome_Phone_Number() {
		return Home_Phone_Number;
	}

	public void setHome_Phone_Number(String home_Phone_Number) {
		Home_Phone_Number = home_Phone_Number;
	}

	public String getMobile_Number() {
		return Mobile_Number;
	}

	public void setMobile_Number(String mobile_Number) {
		Mobile_Number = mobile_Number;
	}

	public String getWork_Phone_Number() {
		return Work_Phone_Number;
	}

	public void setWork_Phone_Number(String work_Phone_Number) {
		Work_Phone_Number = work_Phone_Number;
	}

	public String getOther_Phone_Number() {
		return Other_Phone_Number;
	}

	public void setOther_Phone_Number(String other_Phone_Number) {
		Other_Phone_Number = other_Phone_Number;
	}

	public String getRecruit_Career_Progress() {
		return Recruit_Career_Progress;
	}

	public void setRecruit_Career_Progress(String recruit_Career_Progress) {
		Recruit_Career_Progress = recruit_Career_Progress;
	}

	public String getContact_Id() {
		return Contact_Id;
	}

	public void setContact_Id(String contact_Id) {
		Contact_Id = contact_Id;
	}

	public String getContact_Recruit_Id() {
		return Contact_Recruit_Id;
	}

	public void setContact_Recruit_Id(String contact_Recruit_Id) {
		Contact_Recruit_Id = contact_Recruit_Id;
	}

	public String getIs_Show_In_App() {
		return Is_Show_In_App;
	}

	public void setIs_Show_In_App(String is_Show_In_App) {
		Is_Show_In_App = is_Show_In_App;
	}

	public String getContactDisplay() {
		return ContactDisplay;
	}

	public void setContactDisplay(String contactDisplay) {
		ContactDisplay = contactDisplay;
	}

	public String getImage_Path() {
		return Image_Path;
	}

	public void setImage_Path(String image_Path) {
		Image_Path = image_Path;
	}

	public String getImage_Name() {
		return Image_Name;
	}

	public void setImage_Name(String image_Name) {
		Image_Name = image_Name;
	}

	public String getCarrierProgress() {
		return CarrierProgress;
	}

	public void setCarrierProgress(String carrierProgress) {
		CarrierProgress = carrierProgress;
	}

	public String getPreferenceName() {
		return PreferenceName;
	}

	public void setPreferenceName(String preferenceName) {
		PreferenceName = preferenceName;
	}

	public String getDisplayPosition() {
		return DisplayPosition;
	}

	public void setDisplayPosition(String displayPosition) {
		DisplayPosition = displayPosition;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getIsOwner() {
		return IsOwner;
	}

	public void setIsOwner(String isOwner) {
		IsOwner = isOwner;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}

	public String getLastChatMessageDate() {
		return LastChatMessageDate;
	}

	public void setLastChatMessageDate(String lastChatMessageDate) {
		LastChatMessageDate = lastChatMessageDate;
	}

	public String getLastChatMessageContent() {
		return LastChatMessageContent;
	}

	public void setLastChatMessageContent(String lastChatMessageContent) {
		LastChatMessageContent = lastChatMessageContent;
	}
}

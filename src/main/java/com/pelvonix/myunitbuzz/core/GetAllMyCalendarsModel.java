/*
 * Holds one calendar: name, description, which activity types it shows, default views, access type
 * and list, owner and public flag, plus request and result fields. Several fields have two
 * accessor pairs, a get/set pair and an is/set pair without the Is prefix. Both pairs read and
 * write the same field, so either name may be used. The is-style methods return String, not
 * boolean, like every flag here. No value is checked or defaulted.
 */
package com.pelvonix.myunitbuzz.core;

public class GetAllMyCalendarsModel {
	private String CalendarId;
	private String CalendarName;
	private String CalendarDesc;
	private String ShowActivityType;
	private String IsDeleted;
	private String IsDefault;
	/**
	 * Separate default views for the main and the public calendar; nothing here forces them to
	 * match.
	 */
	private String DefaultCalendarViewMain;
	private String DefaultCalendarViewPublic;
	/**
	 * Each IsShow field is a string flag for one activity type; ShowActivityType is a separate
	 * field and is not derived from them.
	 */
	private String IsShowCall;
	private String IsShowParty;
	private String IsShowAppointment;
	private String IsShowFamilyTime;
	private String IsShowTask;
	private String LanguageId;
	private String CalendarAccessType;
	/**
	 * IsPublic and CalendarAccessType are independent; the class does not make one follow from the
	 * other.
	 */
	private String IsPublic;
	/**
	 * Held as a single String rather than a list; this class does not split it into entries.
	 */
	private String CalendarAccessList;
	private String UserId;
	private String CalendarOwner;
	private String ParentUserId;
	private String SubDomain;

	private String SuccessMessage;
	private String ErrorMessage;
	private String IsUpdated;
	private String IsSuccess;
	private String IsValidUser;
	private String CreateTimeStamp;
	private String UpdateTimeStamp;
	/**
	 * TimeZone is a plain string stored next to the two timestamps; neither timestamp is converted
	 * with it here.
	 */
	private String TimeZone;
	private String SKUType;
	private String EmailAddress;
	private String OperationStatus;
	private String EmailFromAddress;

	/**
	 * Alias of getIsSuccess; setSuccess and setIsSuccess write the same IsSuccess field, so a
	 * value set through one is read back through the other.
	 */
	public String isSuccess() {
		return IsSuccess;
	}

	public void setSuccess(String Success) {
		this.IsSuccess = Success;
	}

	/**
	 * Its setter, setEmailFromAddress, is declared further down the class.
	 */
	public String getEmailFromAddress() {
		return EmailFromAddress;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String Success) {
		this.IsSuccess = Success;
	}

	public String getCalendarId() {
		return CalendarId;
	}

	public void setCalendarId(String calendarId) {
		this.CalendarId = calendarId;
	}

	public String getIsValidUser() {
		return IsValidUser;
	}

	public void setIsValidUser(String isValidUser) {
		this.IsValidUser = isValidUser;
	}

	public String getOperationStatus() {
		return OperationStatus;
	}

	public void setOperationStatus(String operationStatus) {
		this.OperationStatus = operationStatus;
	}

	public String getIsShowTask() {
		return IsShowTask;
	}

	public void setIsShowTask(String isShowTask) {
		this.IsShowTask = isShowTask;
	}

	public String getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(String isDefault) {
		this.IsDefault = isDefault;
	}

	public String getSKUType() {
		return SKUType;
	}

	public void setSKUType(String sKUType) {
		this.SKUType = sKUType;
	}

	public String getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.IsDeleted = isDeleted;
	}

	public String getIsShowParty() {
		return IsShowParty;
	}

	public void setIsShowParty(String isShowParty) {
		this.IsShowParty = isShowParty;
	}

	public String getIsShowCall() {
		return IsShowCall;
	}

	public void setIsShowCall(String isShowCall) {
		this.IsShowCall = isShowCall;
	}

	public String getIsShowAppointment() {
		return IsShowAppointment;
	}

	public void setIsShowAppointment(String isShowAppointment) {
		this.IsShowAppointment = isShowAppointment;
	}

	public String getParentUserId() {
		return ParentUserId;
	}

	public void setParentUserId(String parentUserId) {
		this.ParentUserId = parentUserId;
	}

	public String getCalendarAccessType() {
		return CalendarAccessType;
	}

	public void setCalendarAccessType(String calendarAccessType) {
		this.CalendarAccessType = calendarAccessType;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getCalendarOwner() {
		return CalendarOwner;
	}

	public void setCalendarOwner(String calendarOwner) {
		this.CalendarOwner = calendarOwner;
	}

	public String getIsUpdated() {
		return IsUpdated;
	}

	public void setIsUpdated(String isUpdated) {
		this.IsUpdated = isUpdated;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	public String getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(String languageId) {
		this.LanguageId = languageId;
	}

	public String getCreateTimeStamp() {
		return CreateTimeStamp;
	}

	public void setCreateTimeStamp(String createTimeStamp) {
		this.CreateTimeStamp = createTimeStamp;
	}

	public String getUpdateTimeStamp() {
		return UpdateTimeStamp;
	}

	public void setUpdateTimeStamp(String updateTimeStamp) {
		this.UpdateTimeStamp = updateTimeStamp;
	}

	public String getIsPublic() {
		return IsPublic;
	}

	public void setIsPublic(String isPublic) {
		this.IsPublic = isPublic;
	}

	/**
	 * IsShowFamilyTime and IsPublic have only a get/set pair, unlike the task, party, call and
	 * appointment flags.
	 */
	public String getIsShowFamilyTime() {
		return IsShowFamilyTime;
	}

	public void setIsShowFamilyTime(String isShowFamilyTime) {
		this.IsShowFamilyTime = isShowFamilyTime;
	}

	public void setEmailFromAddress(String emailFromAddress) {
		this.EmailFromAddress = emailFromAddress;
	}

	public String getDefaultCalendarViewPublic() {
		return DefaultCalendarViewPublic;
	}

	public void setDefaultCalendarViewPublic(String defaultCalendarViewPublic) {
		this.DefaultCalendarViewPublic = defaultCalendarViewPublic;
	}

	/**
	 * Same field as getIsValidUser; setValidUser and setIsValidUser are interchangeable.
	 */
	public String isValidUser() {
		return IsValidUser;
	}

	public void setValidUser(String validUser) {
		this.IsValidUser = validUser;
	}

	public String getShowActivityType() {
		return ShowActivityType;
	}

	public void setShowActivityType(String showActivityType) {
		this.ShowActivityType = showActivityType;
	}

	public String getCalendarName() {
		return CalendarName;
	}

	public void setCalendarName(String calendarName) {
		this.CalendarName = calendarName;
	}

	public String getSubDomain() {
		return SubDomain;
	}

	public void setSubDomain(String subDomain) {
		this.SubDomain = subDomain;
	}

	public String getSuccessMessage() {
		return SuccessMessage;
	}

	public void setSuccessMessage(String successMessage) {
		this.SuccessMessage = successMessage;
	}

	/**
	 * Alias pair for IsShowTask, like getIsShowTask and setIsShowTask.
	 */
	public String isShowTask() {
		return IsShowTask;
	}

	public void setShowTask(String showTask) {
		this.IsShowTask = showTask;
	}

	/**
	 * Returns IsDefault as a String, so a caller cannot use it directly as a boolean condition.
	 */
	public String isDefault() {
		return IsDefault;
	}

	/**
	 * Lower-case default is a Java keyword, so the parameter is capitalised; it writes the same
	 * field as setIsDefault.
	 */
	public void setDefault(String Default) {
		this.IsDefault = Default;
	}

	public String getDefaultCalendarViewMain() {
		return DefaultCalendarViewMain;
	}

	public void setDefaultCalendarViewMain(String defaultCalendarViewMain) {
		this.DefaultCalendarViewMain = defaultCalendarViewMain;
	}

	/**
	 * Alias of getIsDeleted; both read IsDeleted.
	 */
	public String isDeleted() {
		return IsDeleted;
	}

	public void setDeleted(String deleted) {
		this.IsDeleted = deleted;
	}

	/**
	 * @return the calendarAccessList
	 */
	public String getCalendarAccessList() {
		return CalendarAccessList;
	}

	/**
	 * @param calendarAccessList
	 *            the calendarAccessList to set
	 */
	public void setCalendarAccessList(String calendarAccessList) {
		this.CalendarAccessList = calendarAccessList;
	}

	/**
	 * The party, call and appointment flags each have this is/set pair as well as the get/set pair
	 * above, all on the same fields.
	 */
	public String isShowParty() {
		return IsShowParty;
	}

	public void setShowParty(String showParty) {
		this.IsShowParty = showParty;
	}

	public String isShowCall() {
		return IsShowCall;
	}

	public void setShowCall(String showCall) {
		this.IsShowCall = showCall;
	}

	public String getEmailAddress() {
		return EmailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.EmailAddress = emailAddress;
	}

	public String isShowAppointment() {
		return IsShowAppointment;
	}

	public void setShowAppointment(String showAppointment) {
		this.IsShowAppointment = showAppointment;
	}

	public String getCalendarDesc() {
		return CalendarDesc;
	}

	public void setCalendarDesc(String calendarDesc) {
		this.CalendarDesc = calendarDesc;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(String timeZone) {
		this.TimeZone = timeZone;
	}

}

/*
 * Holds one document category record as plain text fields, each with a getter and setter, and has
 * no logic of its own. Every field is a String, including yes/no style ones such as IsSuccess,
 * IsDeleted and IsSubCategoryExist, so callers must compare or parse the text themselves. Nothing
 * is validated: each setter stores the value as given, and any field never set reads back as null.
 */
package com.pelvonix.myunitbuzz.core;

/**
 * The class only stores values, so equals and hashCode come from Object and two objects with
 * identical field values are still distinct.
 */
public  class GetCategoryListModel {

	private String MyDocumentCategoryId;
	private String  MyDocumentCategoryName;
	private String Description;
	/**
	 * The parent category's identifier and name are stored apart from MyDocumentCategoryId;
	 * nothing here links them or checks that a parent differs from the category itself.
	 */
	private String MyDocumentParentCategoryId;
	private String MyDocumentParentCategoryName;
	private String DocumentCategoryAccess;
	private String DocumentOwnerId;
	/**
	 * Kept as text, so ordering by it needs parsing first; compared as Strings, "10" sorts before
	 * "9".
	 */
	private String DisplayOrder;
	/**
	 * The flag-like fields from here on hold whatever text was set rather than booleans, so an
	 * unset flag is null rather than false.
	 */
	private String IsSubCategoryExist;
	private String IE;
	private String IsDuplicate;
	private String IsDocAvailable;
	private String UserId;
	private String LanguageId;
	private String ParentUserId;
	private String SubDomain;
	private String EmailAddress;
	/**
	 * OperationStatus, SuccessMessage and ErrorMessage sit beside the category data and are set
	 * independently; setting one never clears another.
	 */
	private String OperationStatus;
	private String SuccessMessage;
	private String ErrorMessage;
	private String IsDeleted;
	private String IsUpdated;
	private String IsSuccess;
	private String IsValidUser;
	/**
	 * The timestamps and TimeZone are plain Strings with no format enforced, so any date
	 * arithmetic needs the caller to parse them using the same convention the values were written
	 * in.
	 */
	private String CreateTimeStamp;
	private String UpdateTimeStamp;
	private String TimeZone;
	private String SKUType;
	private String EmailFromAddress;

	/**
	 * Each accessor pair reads or writes exactly its own field, so changing one property never
	 * affects another.
	 */
	public String getMyDocumentCategoryId() {
		return MyDocumentCategoryId;
	}
	public void setMyDocumentCategoryId(String value) {
		this.MyDocumentCategoryId = value;
	}
	public String getMyDocumentCategoryName() {
		return MyDocumentCategoryName;
	}
	public void setMyDocumentCategoryName(String value) {
		this.MyDocumentCategoryName = value;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String value) {
		this.Description = value;
	}
	public String getMyDocumentParentCategoryId() {
		return MyDocumentParentCategoryId;
	}
	public void setMyDocumentParentCategoryId(String value) {
		this.MyDocumentParentCategoryId = value;
	}
	public String getMyDocumentParentCategoryName() {
		return MyDocumentParentCategoryName;
	}
	public void setMyDocumentParentCategoryName(String value) {
		this.MyDocumentParentCategoryName = value;
	}
	public String getDocumentCategoryAccess() {
		return DocumentCategoryAccess;
	}
	public void setDocumentCategoryAccess(String value) {
		this.DocumentCategoryAccess = value;
	}
	public String getDocumentOwnerId() {
		return DocumentOwnerId;
	}
	public void setDocumentOwnerId(String value) {
		this.DocumentOwnerId = value;
	}
	public String getDisplayOrder() {
		return DisplayOrder;
	}
	public void setDisplayOrder(String value) {
		this.DisplayOrder = value;
	}
	public String getIsSubCategoryExist() {
		return IsSubCategoryExist;
	}
	public void setIsSubCategoryExist(String value) {
		this.IsSubCategoryExist = value;
	}
	public String getIE() {
		return IE;
	}
	public void setIE(String value) {
		this.IE = value;
	}
	public String getIsDuplicate() {
		return IsDuplicate;
	}
	public void setIsDuplicate(String value) {
		this.IsDuplicate = value;
	}
	public String getIsDocAvailable() {
		return IsDocAvailable;
	}
	public void setIsDocAvailable(String value) {
		this.IsDocAvailable = value;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String value) {
		this.UserId = value;
	}
	public String getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(String value) {
		this.LanguageId = value;
	}
	public String getParentUserId() {
		return ParentUserId;
	}
	public void setParentUserId(String value) {
		this.ParentUserId = value;
	}
	public String getSubDomain() {
		return SubDomain;
	}
	public void setSubDomain(String value) {
		this.SubDomain = value;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public void setEmailAddress(String value) {
		this.EmailAddress = value;
	}
	public String getOperationStatus() {
		return OperationStatus;
	}
	public void setOperationStatus(String value) {
		this.OperationStatus = value;
	}
	public String getSuccessMessage() {
		return SuccessMessage;
	}
	public void setSuccessMessage(String value) {
		this.SuccessMessage = value;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String value) {
		this.ErrorMessage = value;
	}
	public String getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(String value) {
		this.IsDeleted = value;
	}
	public String getIsUpdated() {
		return IsUpdated;
	}
	public void setIsUpdated(String value) {
		this.IsUpdated = value;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String value) {
		this.IsSuccess = value;
	}
	public String getIsValidUser() {
		return IsValidUser;
	}
	public void setIsValidUser(String value) {
		this.IsValidUser = value;
	}
	public String getCreateTimeStamp() {
		return CreateTimeStamp;
	}
	public void setCreateTimeStamp(String value) {
		this.CreateTimeStamp = value;
	}
	public String getUpdateTimeStamp() {
		return UpdateTimeStamp;
	}
	public void setUpdateTimeStamp(String value) {
		this.UpdateTimeStamp = value;
	}
	public String getTimeZone() {
		return TimeZone;
	}
	public void setTimeZone(String value) {
		this.TimeZone = value;
	}
	public String getSKUType() {
		return SKUType;
	}
	public void setSKUType(String value) {
		this.SKUType = value;
	}
	public String getEmailFromAddress() {
		return EmailFromAddress;
	}
	public void setEmailFromAddress(String value) {
		this.EmailFromAddress = value;
	}

}

/*
 * Holds one document from a category listing (ids, file path and names, selection state) together
 * with request and result fields such as messages, status flags, timestamps and sender address.
 * All values are Strings except the boolean checkbox flag and the list of document ids. None is
 * validated or defaulted, so each is null or false until set. Some fields are declared between
 * methods, so the field block at the top is not the full set.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.ArrayList;

public class GetAllDocumentsByCategoryIdModel {

	private String MyUnitBuzzDocId;
	private String DocumentLibraryId;
	private String DocumentCategoryId;
	private String FilePath;
	private String DocumentFileName;
	private String DocumentName;
	/**
	 * IsSelected is a String kept apart from the boolean isCheckboxChecked; setting either leaves
	 * the other unchanged, so code that reads one must set that same one.
	 */
	private String IsSelected;
	private String UserId;
	private String LanguageId;
	private String ParentUserId;
	private String SubDomain;

	/**
	 * Result fields: the success and error messages and the Is flags are strings, so a true value
	 * is whatever text the setter received.
	 */
	private String SuccessMessage;
	private String ErrorMessage;
	private String IsDeleted;
	private String IsUpdated;
	private String IsSuccess;
	private String IsValidUser;
	private String CreateTimeStamp;
	private String UpdateTimeStamp;
	private String TimeZone;
	private String SKUType;
	/**
	 * Status and OperationStatus are two separate fields; nothing here keeps them in step.
	 */
	private String Status;
	private String EmailFromAddress;

	/**
	 * Holds many document ids beside the single MyUnitBuzzDocId; null until setMyUnitBuzzDocIdList
	 * is called.
	 */
	private ArrayList<String> MyUnitBuzzDocIdList;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * Boolean, so it starts false rather than null, unlike the String fields.
	 */
	private boolean isCheckboxChecked;

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<String> getMyUnitBuzzDocIdList() {
		return MyUnitBuzzDocIdList;
	}

	/**
	 * Keeps the caller's list reference without copying; later changes to that list are seen here.
	 */
	public void setMyUnitBuzzDocIdList(ArrayList<String> myUnitBuzzDocIdList) {
		MyUnitBuzzDocIdList = myUnitBuzzDocIdList;
	}

	public boolean isCheckboxChecked() {
		return isCheckboxChecked;
	}

	public void setCheckboxChecked(boolean isCheckboxChecked) {
		this.isCheckboxChecked = isCheckboxChecked;
	}

	public String getMyUnitBuzzDocId() {
		return MyUnitBuzzDocId;
	}

	public void setMyUnitBuzzDocId(String myUnitBuzzDocId) {
		MyUnitBuzzDocId = myUnitBuzzDocId;
	}

	public String getDocumentLibraryId() {
		return DocumentLibraryId;
	}

	public void setDocumentLibraryId(String documentLibraryId) {
		DocumentLibraryId = documentLibraryId;
	}

	public String getDocumentCategoryId() {
		return DocumentCategoryId;
	}

	public void setDocumentCategoryId(String documentCategoryId) {
		DocumentCategoryId = documentCategoryId;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public String getDocumentFileName() {
		return DocumentFileName;
	}

	public void setDocumentFileName(String documentFileName) {
		DocumentFileName = documentFileName;
	}

	public String getDocumentName() {
		return DocumentName;
	}

	public void setDocumentName(String documentName) {
		DocumentName = documentName;
	}

	public String getIsSelected() {
		return IsSelected;
	}

	public void setIsSelected(String isSelected) {
		IsSelected = isSelected;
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

	/**
	 * Separate from EmailFromAddress; the two addresses are set and read independently.
	 */
	private String EmailAddress;

	public String getEmailAddress() {
		return EmailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}

	private String OperationStatus;

	public String getOperationStatus() {
		return OperationStatus;
	}

	public void setOperationStatus(String OperationStatus) {
		this.OperationStatus = OperationStatus;
	}

	public void setSuccessMessage(String SuccessMessage) {
		this.SuccessMessage = SuccessMessage;
	}

	public String getSuccessMessage() {
		return SuccessMessage;
	}

	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * The parameter shares the field's name, so this is needed to reach the field.
	 */
	public void setIsDeleted(String IsDeleted) {
		this.IsDeleted = IsDeleted;
	}

	public String getIsDeleted() {
		return IsDeleted;
	}

	public void setIsUpdated(String IsUpdated) {
		this.IsUpdated = IsUpdated;
	}

	public String getIsUpdated() {
		return IsUpdated;
	}

	public void setIsSuccess(String IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsValidUser(String IsValidUser) {
		this.IsValidUser = IsValidUser;
	}

	public String getIsValidUser() {
		return IsValidUser;
	}

	public void setCreateTimeStamp(String CreateTimeStamp) {
		this.CreateTimeStamp = CreateTimeStamp;
	}

	public String getCreateTimeStamp() {
		return CreateTimeStamp;
	}

	public void setUpdateTimeStamp(String UpdateTimeStamp) {
		this.UpdateTimeStamp = UpdateTimeStamp;
	}

	public String getUpdateTimeStamp() {
		return UpdateTimeStamp;
	}

	public void setTimeZone(String TimeZone) {
		this.TimeZone = TimeZone;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setSKUType(String SKUType) {
		this.SKUType = SKUType;
	}

	public String getSKUType() {
		return SKUType;
	}

	public void setEmailFromAddress(String EmailFromAddress) {
		this.EmailFromAddress = EmailFromAddress;
	}

	public String getEmailFromAddress() {
		return EmailFromAddress;
	}
}

/*
 * Holds one image or document entry of a category, together with file details and several
 * selection flags, as plain fields with getters and setters and no logic. Most fields are Strings
 * that store whatever text is set and read back null until then. Only IsOverwrite, isChecked and
 * isCheckboxChecked are booleans, and they default to false. Several similar-looking fields are
 * independent of one another, so a maintainer must pick the exact accessor a caller relies on.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.ArrayList;

/**
 * There is no equals or hashCode override, so instances compare by identity and a lookup by value
 * will not find an equal copy in a list.
 */
public class GetMyUnitBuzzImagebyCategoryModel {

    private String Status;
    /**
     * MyUnitBuzzImageId, ImageId, MyUnitBuzzDocId and DocumentLibraryId are four separate
     * identifiers; setting one never fills in another.
     */
    private String MyUnitBuzzImageId;
    private String ImageId;
    private String MyImageCategoryName;
    private String MyImageCategoryId;
    private String MyUnitBuzzDocId;
    private String DocumentLibraryId;
    /**
     * DocumentCategoryId, MyImageCategoryId and CategoryId are also distinct fields, each with its
     * own accessors.
     */
    private String DocumentCategoryId;
    private String DocumentFileName;
    private String DocumentName;
    /**
     * IsSelected is a String kept apart from the boolean isChecked and isCheckboxChecked flags;
     * none of the three setters updates the others.
     */
    private String IsSelected;
    private String LanguageId;
    private String ParentUserId;
    private String SubDomain;
    private String EmailAddress;
    private String OperationStatus;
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
    private String EmailFromAddress;
    private String userId;
    /**
     * The file-related text fields from here to FilePath are stored as given; this class does not
     * open or check any path or file.
     */
    private String cid;
    private String File;
    private String fileField;
    private String FileType;
    private String FileName;
    private String Abspath;
    private String ImageFileName;
    /**
     * Written by both setOverwrite and setIsOverwrite and read by isOverwrite, so either setter
     * changes the same value.
     */
    private boolean IsOverwrite;
    private String DisplayOrder;
    private String Description;
    private String FilePath;
    private String CategoryId;
    /**
     * This is a separate field from the lowercase userId above; the getUserId and setUserId pair
     * reads and writes userId, not this one.
     */
    private String UserId;

    //to maintain the selected List
    private boolean isChecked;
    /**
     * Stored by reference through its setter, so edits to the list the caller passed in show up
     * here too; it is null until set.
     */
    private ArrayList<String> MyUnitBuzzDocIdList;
    /**
     * Independent of isChecked: the two booleans are set through different setters and can
     * disagree.
     */
    private boolean isCheckboxChecked;

    /**
     * Same effect as setIsOverwrite; both assign IsOverwrite.
     */
    public void setOverwrite(boolean overwrite) {
        IsOverwrite = overwrite;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getCreateTimeStamp() {
        return CreateTimeStamp;
    }

    public void setCreateTimeStamp(String value) {
        this.CreateTimeStamp = value;
    }

    public String getMyUnitBuzzDocId() {
        return MyUnitBuzzDocId;
    }

    public void setMyUnitBuzzDocId(String value) {
        this.MyUnitBuzzDocId = value;
    }

    public String getDocumentLibraryId() {
        return DocumentLibraryId;
    }

    public void setDocumentLibraryId(String value) {
        this.DocumentLibraryId = value;
    }

    public String getDocumentCategoryId() {
        return DocumentCategoryId;
    }

    public void setDocumentCategoryId(String value) {
        this.DocumentCategoryId = value;
    }

    public String getDocumentFileName() {
        return DocumentFileName;
    }

    public void setDocumentFileName(String value) {
        this.DocumentFileName = value;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String value) {
        this.DocumentName = value;
    }

    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String value) {
        this.IsSelected = value;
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

    /**
     * Returns the stored list itself, so a caller that adds or removes ids changes this object's
     * list.
     */
    public ArrayList<String> getMyUnitBuzzDocIdList() {
        return MyUnitBuzzDocIdList;
    }

    public void setMyUnitBuzzDocIdList(ArrayList<String> myUnitBuzzDocIdList) {
        MyUnitBuzzDocIdList = myUnitBuzzDocIdList;
    }

    public boolean isCheckboxChecked() {
        return isCheckboxChecked;
    }

    public void setCheckboxChecked(boolean checkboxChecked) {
        isCheckboxChecked = checkboxChecked;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    /**
     * The MyUnitBuzzImageId and ImageId accessors appear out of field order here, but each still
     * touches only its own field.
     */
    public String getMyUnitBuzzImageId() {
        return MyUnitBuzzImageId;
    }

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    public void setMyUnitBuzzImageId(String myUnitBuzzImageId) {
        this.MyUnitBuzzImageId = myUnitBuzzImageId;
    }

    /**
     * Only the isChecked flag changes; isCheckboxChecked and IsSelected keep their values.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Backed by the lowercase userId field, so a value set here is not visible through the
     * capitalized UserId field.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        this.File = file;
    }

    public String getFileField() {
        return fileField;
    }

    public void setFileField(String fileField) {
        this.fileField = fileField;
    }

    public String getFileType() {
        return FileType;
    }

    /**
     * FileType and FileName are free text; no check ties the type to the extension in the file
     * name.
     */
    public void setFileType(String fileType) {
        this.FileType = fileType;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getAbspath() {
        return Abspath;
    }

    public void setAbspath(String abspath) {
        this.Abspath = abspath;
    }

    public String getImageFileName() {
        return ImageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.ImageFileName = imageFileName;
    }

    /**
     * Returns false until either overwrite setter has been called.
     */
    public boolean isOverwrite() {
        return IsOverwrite;
    }

    public void setIsOverwrite(boolean isOverwrite) {
        this.IsOverwrite = isOverwrite;
    }

    /**
     * DisplayOrder is text here too, so compared as a String "10" sorts before "9" unless it is
     * parsed first.
     */
    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.DisplayOrder = displayOrder;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * FilePath and Abspath are kept separately; setting one path does not derive or update the
     * other.
     */
    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.CategoryId = categoryId;
    }

    public String getMyImageCategoryName() {
        return MyImageCategoryName;
    }

    public void setMyImageCategoryName(String myImageCategoryName) {
        this.MyImageCategoryName = myImageCategoryName;
    }

    public String getMyImageCategoryId() {
        return MyImageCategoryId;
    }

    public void setMyImageCategoryId(String myImageCategoryId) {
        this.MyImageCategoryId = myImageCategoryId;
    }
}

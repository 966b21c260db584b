package com.pelvonix.myunitbuzz.core;

/**
 * Upload of one document or image into a library category (request), and the Status of the answer.
 */
public class AddDocumentModel {
    private String UserId;
    private String File;
    private String CategoryId;
    private String FileType;
    private String FileName;
    private String Status;

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setFile(String file) {
        this.File = file;
    }

    public void setCategoryId(String categoryId) {
        this.CategoryId = categoryId;
    }

    public void setFileType(String fileType) {
        this.FileType = fileType;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getStatus() {
        return Status;
    }
}

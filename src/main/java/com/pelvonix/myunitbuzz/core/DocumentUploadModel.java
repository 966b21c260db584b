/*
 * Holds one file to upload, with its content, name, type, overwrite flag and user. After the call
 * it gives the stored location back through getAbspath.
 */
package com.pelvonix.myunitbuzz.core;

/**
 * One base64 file sent to DocumentUpload; the answer carries the stored file's Abspath.
 */
public class DocumentUploadModel {
    private String FileName;
    private String File;
    private String Abspath;
    private String FileType;
    /**
     * The overwrite flag is text rather than a boolean, and it stays null until its setter is
     * called.
     */
    private String IsOverwrite;
    private String UserId;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        this.File = file;
    }

    public String getAbspath() {
        return Abspath;
    }

    public void setAbspath(String abspath) {
        this.Abspath = abspath;
    }

    public void setFileType(String fileType) {
        this.FileType = fileType;
    }

    public void setIsOverwrite(String isOverwrite) {
        this.IsOverwrite = isOverwrite;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
}

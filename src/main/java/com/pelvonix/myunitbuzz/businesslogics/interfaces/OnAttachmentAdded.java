/*
 * Callback that hands over an attachment's bytes, file name, MIME type, path and the M string.
 */
package com.pelvonix.myunitbuzz.businesslogics.interfaces;

public interface OnAttachmentAdded {
    void attachmentAdded(byte[] bytes, String filename, String mimeType, String path, String M);
}

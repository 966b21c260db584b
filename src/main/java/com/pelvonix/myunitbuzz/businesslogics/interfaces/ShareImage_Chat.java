/*
 * Callback taking an image's path, name, type and size, all as strings.
 */
package com.pelvonix.myunitbuzz.businesslogics.interfaces;

public interface ShareImage_Chat {
    void sendImage(String imagePath, String imagename, String type, String size);
}

/*
 * Lets a gallery ask its host for the string item at a position and switch page changing on or
 * off.
 */
package com.norvitor.myconnectapp.interfaces;

public interface ImageGalleryResponder {
    String getGalleryItemAtPosition(int pos);

    void setGalleryPageChangeEnabled(boolean enabled);
}

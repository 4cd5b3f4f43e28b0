/*
 * Callback that receives a chosen image as a Bitmap together with its path string.
 */
package com.norvitor.myconnectapp.interfaces;

import android.graphics.Bitmap;

public interface ImageSelectorFromGallery {
    void image(Bitmap img, String path);
}

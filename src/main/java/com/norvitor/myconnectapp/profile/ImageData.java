/*
 * Gson model holding the single "file" object of a response; getFile returns null when that key is
 * absent.
 */
package com.norvitor.myconnectapp.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageData {
    @SerializedName("file")
    @Expose
    private File file;

    public File getFile() {
        return file;
    }
}

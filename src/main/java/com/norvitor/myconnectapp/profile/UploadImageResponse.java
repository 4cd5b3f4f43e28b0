/*
 * Gson model of the image-upload reply: the "status" text and a "data" list of ImageData.
 * UpdateProfileActivity compares status with a success text and reads the first item's file
 * location. When the reply has no "data" key, the list keeps its empty default.
 */
package com.norvitor.myconnectapp.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UploadImageResponse {
    @SerializedName("status")
    @Expose
    private String status;


    @SerializedName("data")
    @Expose
    private List<ImageData> mData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<ImageData> getmData() {
        return mData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setmData(List<ImageData> mData) {
        this.mData = mData;
    }
}

/*
 * Wraps a video banner reply, which Gson fills with a success flag, total count, message and a
 * single VideoBanner under the data key.
 */
package com.norvitor.myconnectapp.model.VideoPreview;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoBannerResponse {
    /**
     * As primitives, success and totalCount cannot hold null, so they read false and 0 when their
     * keys are missing.
     */
    @SerializedName("success")
    @Expose
    @Nullable
    private boolean success;
    @SerializedName("data")
    @Expose
    @Nullable
    private VideoBanner mVideoBanner;
    @SerializedName("totalCount")
    @Expose
    @Nullable
    private int totalCount;
    @SerializedName("message")
    @Expose
    @Nullable
    private String message;


    /**
     * This is not marked Nullable, but it returns null when no message key came back.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Nullable
    public VideoBanner getmVideoBanner() {
        return mVideoBanner;
    }

    public void setmVideoBanner(@Nullable VideoBanner mVideoBanner) {
        this.mVideoBanner = mVideoBanner;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * This returns the same field as isSuccess, so either getter gives the same answer.
     */
    public boolean getSuccess() {
        return success;
    }
}

/*
 * Wraps a video banner response: success, message, a "totalCount" value and a "data" list of
 * VideoBannerSkills.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoBannerResponseSkills {

    /**
     * Primitive, so it reads false when the key is missing. getSuccess and isSuccess return the
     * same value.
     */
    @SerializedName("success")
    @Expose
    @Nullable
    private boolean success;
    @SerializedName("message")
    @Expose
    @Nullable
    private String message;
    /**
     * Primitive int, so it is 0 when absent. It is read from its own key and is not derived from
     * the size of the banner list.
     */
    @SerializedName("totalCount")
    @Expose
    @Nullable
    private int totalCount;
    @SerializedName("data")
    @Expose
    @Nullable
    private List<VideoBannerSkills> mVideoBanner;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Null when "data" was absent, so a null check is needed before iterating.
     */
    @Nullable
    public List<VideoBannerSkills> getmVideoBanner() {
        return mVideoBanner;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setmVideoBanner(@Nullable List<VideoBannerSkills> mVideoBanner) {
        this.mVideoBanner = mVideoBanner;
    }
}

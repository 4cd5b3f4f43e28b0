/*
 * Maps the reply to starting a course: a success flag, which is false when the key is absent, and
 * a nullable launch_url string. isSuccess and getSuccess return the same field.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartCourseResponse {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("launch_url")
    private @Nullable String launch_url;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * This getter returns null whenever the reply carried no launch_url.
     */
    @Nullable
    public String getLaunch_url() {
        return launch_url;
    }

    public void setLaunch_url(@Nullable String launch_url) {
        this.launch_url = launch_url;
    }
}

/*
 * Holds a job-detail reply as Gson reads it: a success flag, a message and one Jobs object under
 * "data".
 */
package com.norvitor.myconnectapp.JobDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobsDetailResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Jobs mJobs;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Jobs getmJobs() {
        return mJobs;
    }
}

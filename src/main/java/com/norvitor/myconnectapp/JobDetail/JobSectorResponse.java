/*
 * Holds a job-sector reply as Gson reads it: a success flag, a message and the list found under
 * the "data" key.
 */
package com.norvitor.myconnectapp.JobDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobSectorResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<ParentModelSectorJobs> mSectorJobs = new ArrayList<>();

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ParentModelSectorJobs> getmSectorJobs() {
        return mSectorJobs;
    }
}

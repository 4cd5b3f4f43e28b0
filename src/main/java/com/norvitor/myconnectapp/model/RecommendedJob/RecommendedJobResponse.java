/*
 * Gson model of the recommended-jobs and latest-jobs pages: status, message, one page of
 * RecommendedJobList items, and totalCount over all pages, not just this one.
 */
package com.norvitor.myconnectapp.model.RecommendedJob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendedJobResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Empty, not null, when the JSON has no data key, since Gson builds the object through its
     * no-arg constructor.
     */
    @SerializedName("data")
    @Expose
    private List<RecommendedJobList> data = new ArrayList<>();

    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<RecommendedJobList> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

/*
 * Gson model of a course/{courseId}/related page: status, message, one page of RelatedList items,
 * and totalCount over all pages rather than this page alone.
 */
package com.norvitor.myconnectapp.model.RelatedCourses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelatedResponse {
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
    private List<RelatedList> data = new ArrayList<>();

    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<RelatedList> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

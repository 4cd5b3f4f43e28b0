/*
 * Gson model of the learning-history, recommended-courses and trending-courses pages: status,
 * message, one page of RecommendedList items, and totalCount over all pages.
 */
package com.norvitor.myconnectapp.model.Recommended;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendedResponse {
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
    private List<RecommendedList> data = new ArrayList<>();

    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<RecommendedList> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

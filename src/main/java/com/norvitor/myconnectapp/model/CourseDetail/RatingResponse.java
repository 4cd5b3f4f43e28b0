/*
 * Rating reply with no success flag; data and average_rating both stay strings, so callers must
 * parse the average themselves.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingResponse {
    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("average_rating")
    @Expose
    private String average_rating;

    public String getData() {
        return data;
    }

    public String getAverage_rating() {
        return average_rating;
    }
}

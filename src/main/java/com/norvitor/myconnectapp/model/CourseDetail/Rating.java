/*
 * Carries a course's average rating and the current user's own rating as Gson reads them from
 * JSON, both as nullable strings that stay null when their key is absent; callers convert them to
 * numbers themselves.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rating {

    @Expose
    @SerializedName("average_rating")
    @Nullable
    private String average_rating;

    @Expose
    @SerializedName("user_rating")
    @Nullable
    private String user_rating;

    @Nullable
    public String getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(@Nullable String average_rating) {
        this.average_rating = average_rating;
    }

    @Nullable
    public String getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(@Nullable String user_rating) {
        this.user_rating = user_rating;
    }
}

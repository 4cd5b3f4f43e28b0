/*
 * Wraps the course object parsed by Gson from the course key; getCourse returns null when that key
 * is absent.
 */
package com.norvitor.myconnectapp.model.Recommended;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedList {
    @SerializedName("course")
    @Expose

    private @Nullable Course course;

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}

/*
 * Gson wrapper that groups up to four banner sections: a recommended job, a recommended course, an
 * upcoming event and a course. Each section is a separate @Nullable object, and any section the
 * server leaves out comes back null, so callers must check each getter before using it.
 */
package com.norvitor.myconnectapp.model.Banner;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerList {

    /**
     * Filled from "recommended_job" and read through getRecommended_job; null when that key is
     * absent.
     */
    @Expose
    @SerializedName("recommended_job")
    @Nullable
    private RecommendedJob recommended_job;

    @Expose
    @SerializedName("recommended_course")
    @Nullable
    private RecommendedCourse recommended_course;

    @Expose
    @SerializedName("upcoming_event")
    @Nullable
    private UpcomingEvent upcoming_event;

    /**
     * Maps the JSON key "course"; the Java name has an "m" prefix, so the getter is getmCourse.
     */
    @Expose
    @SerializedName("course")
    @Nullable
    private Course mCourse;

    @Nullable
    public RecommendedCourse getRecommended_course() {
        return recommended_course;
    }

    @Nullable
    public RecommendedJob getRecommended_job() {
        return recommended_job;
    }

    @Nullable
    public UpcomingEvent getUpcoming_event() {
        return upcoming_event;
    }

    /**
     * Null when the reply has no "course" key.
     */
    @Nullable
    public Course getmCourse() {
        return mCourse;
    }

    public void setRecommended_course(@Nullable RecommendedCourse recommended_course) {
        this.recommended_course = recommended_course;
    }

    public void setRecommended_job(@Nullable RecommendedJob recommended_job) {
        this.recommended_job = recommended_job;
    }

    public void setUpcoming_event(@Nullable UpcomingEvent upcoming_event) {
        this.upcoming_event = upcoming_event;
    }

    public void setmCourse(@Nullable Course mCourse) {
        this.mCourse = mCourse;
    }
}

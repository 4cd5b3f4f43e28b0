/*
 * Gson model for a course entry that groups the "course" detail object with its rating, likes,
 * enrolment and launch URL. Only the course detail lacks @Nullable, and the others may be null
 * when their keys are missing. Several fields have two accessors each, and either name reads or
 * writes the same value.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Course {
    @Expose
    @SerializedName("course")
    private CourseDetail mCourseDetail;
    @Expose
    @SerializedName("rating")
    @Nullable
    private Rating mRating;
    @Expose
    @SerializedName("likes")
    @Nullable
    private Like mlikes;
    @Expose
    @SerializedName("enrolment")
    @Nullable
    private Enrollment enrolment;
    /**
     * Stored as a plain string. getLaunch_url is not annotated but returns null when "launch_url"
     * is absent.
     */
    @Expose
    @SerializedName("launch_url")
    @Nullable
    private String launch_url;

    public CourseDetail getCourseDetail() {
        return mCourseDetail;
    }

    @Nullable
    public Enrollment getEnrolment() {
        return enrolment;
    }

    public String getLaunch_url() {
        return launch_url;
    }

    @Nullable
    public Like getMlikes() {
        return mlikes;
    }

    /**
     * Reads the same field as getCourseDetail, and setCourseDetail and setmCourseDetail likewise
     * both assign it.
     */
    public CourseDetail getmCourseDetail() {
        return mCourseDetail;
    }

    @Nullable
    public Rating getmRating() {
        return mRating;
    }

    /**
     * Reads the same field as getMlikes, differing only in case. setmlikes and setMlikes both
     * write it.
     */
    @Nullable
    public Like getmlikes() {
        return mlikes;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    public void setEnrolment(@Nullable Enrollment enrolment) {
        this.enrolment = enrolment;
    }

    public void setLaunch_url(String launch_url) {
        this.launch_url = launch_url;
    }

    public void setMlikes(@Nullable Like mlikes) {
        this.mlikes = mlikes;
    }

    public void setmCourseDetail(CourseDetail mCourseDetail) {
        this.mCourseDetail = mCourseDetail;
    }

    public void setmRating(@Nullable Rating mRating) {
        this.mRating = mRating;
    }

    public void setmlikes(@Nullable Like mlikes) {
        this.mlikes = mlikes;
    }
}

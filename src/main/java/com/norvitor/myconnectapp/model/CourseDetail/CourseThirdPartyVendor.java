/*
 * Models one course entry as Gson reads it from a JSON object with the keys course, enrolment,
 * launch_url, rating and likes, each mapped onto a private field with a plain getter and setter.
 * The course detail, Enrollment, Rating and Like arrive as nested objects, while launch_url stays
 * a raw string. A key missing from the payload leaves its field null.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseThirdPartyVendor
{
    /**
     * This field is not marked nullable, yet like the others it stays null when the course key is
     * absent.
     */
    @SerializedName("course")
    @Expose
    private  CourseDetailThirdPartyVendor mCourseDetail;

    public CourseDetailThirdPartyVendor getCourseDetail() {
        return mCourseDetail;
    }

    public void setCourseDetail(CourseDetailThirdPartyVendor courseDetail) {
        this.mCourseDetail = courseDetail;

    }

    @SerializedName("enrolment")
    @Expose
    @Nullable
    private Enrollment enrolment;

    @Nullable
    public Enrollment getEnrolment() {
        return enrolment;
    }

    public void setEnrolment(@Nullable Enrollment enrolment) {
        this.enrolment = enrolment;
    }

    @SerializedName("launch_url")
    @Expose
    @Nullable
    private String launch_url;

    public String getLaunch_url() {
        return launch_url;
    }

    public void setLaunch_url(String launch_url) {
        this.launch_url = launch_url;
    }

    @SerializedName("rating")
    @Expose
    @Nullable
    private Rating mRating;

    @Nullable
    public Rating getmRating() {
        return mRating;
    }

    public void setmRating(@Nullable Rating mRating) {
        this.mRating = mRating;
    }

    @SerializedName("likes")
    @Expose
    @Nullable
    private Like mlikes;

    @Nullable
    public Like getMlikes() {
        return mlikes;
    }

    public void setMlikes(@Nullable Like mlikes) {
        this.mlikes = mlikes;
    }

    /**
     * This is a second accessor pair over the same mlikes field as getMlikes and setMlikes, so a
     * write through either pair is seen by both.
     */
    @Nullable
    public Like getmlikes() {
        return mlikes;
    }

    public void setmlikes(@Nullable Like mlikes) {
        this.mlikes = mlikes;
    }
}

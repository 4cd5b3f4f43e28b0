/*
 * Top-level Gson shape for a subsection course response: a success flag, a message, a "data" list
 * of SubSectionCourse entries, and the counters "totalSubsections" and "subsectionPageNumber".
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubSectionCourseResponse {

    /**
     * Primitive, so a missing or null "success" key reads as false. getSuccess and isSuccess both
     * return this same field.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    @Nullable
    private List<SubSectionCourse> mSubSection;

    /**
     * This Integer wrapper and the one below stay null when their keys are absent, so unboxing
     * them to int without a check throws.
     */
    @SerializedName("totalSubsections")
    @Expose
    @Nullable
    private Integer totalSubsections;


    @SerializedName("subsectionPageNumber")
    @Expose
    @Nullable
    private Integer subsectionPageNumber;


    public String getMessage() {
        return message;
    }

    @Nullable
    public Integer getSubsectionPageNumber() {
        return subsectionPageNumber;
    }

    public boolean getSuccess() {
        return success;
    }

    @Nullable
    public Integer getTotalSubsections() {
        return totalSubsections;
    }

    /**
     * Returns the stored list itself, or null if "data" was absent.
     */
    @Nullable
    public List<SubSectionCourse> getmSubSection() {
        return mSubSection;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubsectionPageNumber(@Nullable Integer subsectionPageNumber) {
        this.subsectionPageNumber = subsectionPageNumber;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalSubsections(@Nullable Integer totalSubsections) {
        this.totalSubsections = totalSubsections;
    }

    public void setmSubSection(@Nullable List<SubSectionCourse> mSubSection) {
        this.mSubSection = mSubSection;
    }
}

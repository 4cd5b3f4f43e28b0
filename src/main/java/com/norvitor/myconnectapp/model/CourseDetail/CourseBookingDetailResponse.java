/*
 * Outer wrapper that maps the "courseBookingDetails" key to CourseBookingDetailData. The inner
 * object is null when the key is absent, so callers must check it before reading its fields.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseBookingDetailResponse {
    @Expose
    @SerializedName("courseBookingDetails")
    @Nullable
    private CourseBookingDetailData courseBookingDetailData;

    @Nullable
    public CourseBookingDetailData getCourseBookingDetailData() {
        return courseBookingDetailData;
    }

    public void setCourseBookingDetailData(@Nullable CourseBookingDetailData courseBookingDetailData) {
        this.courseBookingDetailData = courseBookingDetailData;
    }
}

/*
 * Gson envelope like CourseDetailResponse, but its data maps to CourseThirdPartyVendor, a
 * different type from CourseDetailThirdPartyVendor in this package.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseDetailThirdPartyVendorResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private CourseThirdPartyVendor mCourse;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CourseThirdPartyVendor getmCourse() {
        return mCourse;
    }
}

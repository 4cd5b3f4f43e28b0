/*
 * CourseDetail plus a vendor_course object, for JSON that carries that extra key.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseDetailThirdPartyVendor extends CourseDetail {
    @SerializedName("vendor_course")
    @Expose
    private VendorCourse vendor_course;

    public VendorCourse getVendor_course() {
        return vendor_course;
    }
}

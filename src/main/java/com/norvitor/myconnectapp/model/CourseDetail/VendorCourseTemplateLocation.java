/*
 * Gson model of a vendor course location: a free-text address plus a nested geo object that holds
 * coordinates.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VendorCourseTemplateLocation {
    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("geo")
    @Expose
    private VendorCourseTemplateLocationGeo geo;

    public String getAddress() {
        return address;
    }

    public VendorCourseTemplateLocationGeo getGeo() {
        return geo;
    }
}

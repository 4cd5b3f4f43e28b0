/*
 * Gson model that holds the coordinates array as Doubles, in the order the JSON lists them.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VendorCourseTemplateLocationGeo {
    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates = new ArrayList<>();

    public List<Double> getCoordinates() {
        return coordinates;
    }
}

/*
 * Wraps the "bookedCourseDetails" JSON object found inside the "data" object of a booked-course
 * response, so Gson reaches BookedCourseDetailData one level further down.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookedCourseData {
    @Expose
    @SerializedName("bookedCourseDetails")
    private BookedCourseDetailData mBookedCourseDetailData;

    public BookedCourseDetailData getmBookedCourseDetailData() {
        return mBookedCourseDetailData;
    }

    public void setmBookedCourseDetailData(BookedCourseDetailData mBookedCourseDetailData) {
        this.mBookedCourseDetailData = mBookedCourseDetailData;
    }
}

/*
 * Top-level envelope for the booked-course detail call. Gson maps "data" to BookedCourseData,
 * "success" to a boolean and "message" to a string.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookedCourseDetailResponse {
    @Expose
    @SerializedName("data")
    private BookedCourseData mData;
    @Expose
    @SerializedName("success")
    private boolean mStatus;
    @Expose
    @SerializedName("message")
    private String mMessage;

    public boolean getStatus() {
        return mStatus;
    }

    public BookedCourseData getmData() {
        return mData;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public void setmData(BookedCourseData mData) {
        this.mData = mData;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}

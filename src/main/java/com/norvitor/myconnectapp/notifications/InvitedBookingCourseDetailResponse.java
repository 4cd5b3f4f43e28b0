/*
 * Wraps the booking detail reply: a success flag, the data object and a message. Gson sets each
 * field by its key, so field order has no effect.
 */
package com.norvitor.myconnectapp.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvitedBookingCourseDetailResponse {

    /**
     * A primitive boolean, so it reads false when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private boolean mStatus;
    @SerializedName("data")
    @Expose
    private InvitedBookingCourseDetailData mData;

    public boolean getStatus() {
        return mStatus;
    }

    public InvitedBookingCourseDetailData getmData() {
        return mData;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public void setmData(InvitedBookingCourseDetailData mData) {
        this.mData = mData;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    /**
     * Declared after the accessors that use it; Java permits methods to reference fields declared
     * later.
     */
    @SerializedName("message")
    @Expose
    private String mMessage;


}

/*
 * Top-level envelope of the bookings request, holding a success flag, an optional message and the
 * data payload. The list screen treats a non-null message as a signal, such as an expired token or
 * a timeout, and reads data only when the message is null.
 */
package com.norvitor.myconnectapp.myBookings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingsInfoResponse {

    @SerializedName("success")
    @Expose
    private boolean mStatus;
    @SerializedName("message")
    @Expose
    private String mMessage;
    @SerializedName("data")
    @Expose
    private BookingsData mData;

    public BookingsData getData() {
        return mData;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setData(BookingsData mData) {
        this.mData = mData;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}

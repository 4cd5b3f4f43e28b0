/*
 * Wraps the top-level reply for the notifications request. NotificationsList treats a non-null
 * message as a condition to handle (token expiry or a timeout retry) and reads data only when the
 * message is null.
 */
package com.norvitor.myconnectapp.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    /**
     * A primitive boolean, so it reads false when the key is absent; NotificationsList does not
     * branch on it.
     */
    @SerializedName("success")
    @Expose
    private boolean mStatus;
    @SerializedName("data")
    @Expose
    private NotificationData mData;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public boolean getStatus() {
        return mStatus;
    }

    public NotificationData getmData() {
        return mData;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public void setmData(NotificationData mData) {
        this.mData = mData;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

}

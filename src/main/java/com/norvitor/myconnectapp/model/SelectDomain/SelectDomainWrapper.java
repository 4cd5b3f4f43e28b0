/*
 * Wraps the whole domain lookup reply, which Gson fills from the success, message and data keys.
 */
package com.norvitor.myconnectapp.model.SelectDomain;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectDomainWrapper {
    @SerializedName("message")
    @Expose
    @Nullable
    private String mMessage;
    /**
     * This is a primitive, so a reply without a success key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean mStatus;
    @SerializedName("data")
    @Expose
    private SelectDomainData mData;

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    public boolean getStatus() {
        return mStatus;
    }

    /**
     * This may return null when the reply has no data key, and nothing ties its presence to
     * getStatus.
     */
    public SelectDomainData getmData() {
        return mData;
    }

    public void setMessage(@Nullable String mMessage) {
        this.mMessage = mMessage;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public void setmData(SelectDomainData mData) {
        this.mData = mData;
    }
}

/*
 * Wraps the server's user-info reply: a success flag, an optional message and the UserData
 * payload, each bound to its JSON key for Gson.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {

    /**
     * ViewProfileActivity reads this only when message is null, so an error reply never needs
     * data.
     */
    @Nullable
    @SerializedName("data")
    @Expose
    private UserData mData;
    @SerializedName("message")
    @Expose
    private String mMessage;
    /**
     * This is a primitive boolean, so a reply without the "success" key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean mStatus;

    @Nullable
    public UserData getData() {
        return mData;
    }

    public void setData(@Nullable UserData data) {
        mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

}

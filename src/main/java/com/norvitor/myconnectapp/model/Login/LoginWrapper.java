/*
 * Top-level login response as parsed by Gson: a success flag, a message and an optional LoginData
 * block under the data key.
 */
package com.norvitor.myconnectapp.model.Login;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginWrapper {

    /**
     * A primitive boolean, so a response without a success key reads as false; getData may still
     * return null when this is true, since nothing ties the two together.
     */
    @SerializedName("success")
    @Expose
    private boolean mStatus;

    @SerializedName("message")
    @Expose
    private String mMessage;

    @SerializedName("data")
    @Expose
    private @Nullable LoginData mData;

    public @Nullable LoginData getData() {
        return mData;
    }

    public void setmData(@Nullable LoginData mData) {
        this.mData = mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }


}

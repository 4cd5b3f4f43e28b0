/*
 * Gson model for the password-change reply, mapping "success" to mStatus and "data" to mData;
 * updatePassword reads both. A missing "success" leaves mStatus false, the Java default.
 */
package com.norvitor.myconnectapp.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePasswordResponse {

    @SerializedName("success")
    @Expose
    private boolean mStatus;

    @SerializedName("data")
    @Expose
    private String mData;

    public boolean getStatus() {
        return mStatus;
    }

    public String getmData() {
        return mData;
    }

    public void setStatus(boolean status) {
        this.mStatus = status;
    }

    public void setmData(String data) {
        this.mData = data;
    }

}

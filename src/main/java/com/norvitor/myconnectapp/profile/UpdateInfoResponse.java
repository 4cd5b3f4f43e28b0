/*
 * Holds the reply to updateInfo: a success flag and the updated UserUpdateData under "data", which
 * ProfilePresenter passes to ProfileView.updateProfile.
 */
package com.norvitor.myconnectapp.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfoResponse {

    /**
     * Primitive, so a reply without "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean mStatus;

    @SerializedName("data")
    @Expose
    private UserUpdateData mData;

    public UserUpdateData getData() {
        return mData;
    }

    public void setData(UserUpdateData mData) {
        this.mData = mData;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

}

/*
 * Holds the reply to an email check, with a success flag, a message and an isOk flag;
 * ProfilePresenter.checkEmail forwards it to ProfileView.CheckMail.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckEmailResponse {


    @SerializedName("success")
    @Expose
    @Nullable
    private boolean mStatus;

    @SerializedName("message")
    @Expose
    @Nullable
    private String mMessage;

    /**
     * Both flags are primitive booleans, so isOk() and ismStatus() never return null; an absent
     * key reads as false.
     */
    @SerializedName("isOk")
    @Expose
    @Nullable
    private boolean isOk;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public boolean ismStatus() {
        return mStatus;
    }

    public void setmStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    @Nullable
    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(@Nullable String mMessage) {
        this.mMessage = mMessage;
    }
}

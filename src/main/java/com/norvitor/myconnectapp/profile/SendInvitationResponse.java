/*
 * Holds the reply to sendInvitation, with a message, a success flag and the Email entries under
 * "data"; ProfilePresenter forwards it to ProfileView.SendInvitation.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SendInvitationResponse {


    @SerializedName("message")
    @Expose
    @Nullable
    private String mMessage;

    @SerializedName("success")
    @Expose
    @Nullable
    private boolean mStatus;

    @SerializedName("data")
    @Expose
    @Nullable
    private List<Email> mEmails = new ArrayList<>();

    @Nullable
    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(@Nullable String mMessage) {
        this.mMessage = mMessage;
    }

    public boolean ismStatus() {
        return mStatus;
    }

    public void setmStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public @Nullable
    List<Email> getmEmails() {
        return mEmails;
    }

    public void setmEmails(@Nullable List<Email> mEmails) {
        this.mEmails = mEmails;
    }

}

/*
 * Gson model for the server's reply to a participant edit: a message string and a success flag.
 */
package com.norvitor.myconnectapp.inviteLearner;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditParticipantsResponse {

    @Expose
    @SerializedName("message")
    @Nullable
    private String message;

    /**
     * A primitive, so it can never be null; if the key is missing it stays false.
     */
    @Expose
    @SerializedName("success")
    @Nullable
    private boolean success;

    @Nullable
    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

/*
 * Gson model of the unsubscribe reply, carrying its success flag and message.
 */
package com.norvitor.myconnectapp.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnsubscribeResponse {
    /**
     * The JSON key "success" fills status; a reply without that key leaves it false.
     */
    @SerializedName("success")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

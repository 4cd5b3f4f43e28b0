/*
 * A Gson model for a vote result. It holds a message string and a nullable VoteData payload,
 * matched by serialized name and read through plain getters and setters.
 */
package com.norvitor.myconnectapp.newsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoteResponse {


    @SerializedName("data")
    @Expose
    @Nullable
    private VoteData data;
    @SerializedName("message")
    @Expose
    private String message ;

    @Nullable
    public VoteData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(@Nullable VoteData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

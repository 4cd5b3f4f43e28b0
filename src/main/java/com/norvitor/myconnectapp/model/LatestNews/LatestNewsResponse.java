/*
 * Wraps the latest news reply: a success flag, a message, the list of LatestNewsList items and
 * optional meta, each read by Gson from the key in its @SerializedName.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LatestNewsResponse {

    /**
     * A primitive boolean, so a missing "success" key reads as false. getSuccess and isSuccess
     * both return this same value.
     */
    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private List<LatestNewsList> data = new ArrayList<>();
    @Expose
    @SerializedName("meta")
    @Nullable
    private Meta meta;

    public List<LatestNewsList> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Meta getMeta() {
        return meta;
    }

    public boolean getSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<LatestNewsList> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

/*
 * Gson model of the news-feed-url reply: a success flag, a message, and data read as one plain
 * string, not an object. Keys missing from the JSON leave false or null.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatestNewsFirstApiResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private String data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}

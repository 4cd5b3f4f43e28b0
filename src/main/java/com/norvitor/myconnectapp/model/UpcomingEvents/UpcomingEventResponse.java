/*
 * Gson model shared by the upcoming-events and event/{eventId}/related pages: status, message, one
 * page of UpcomingEventList items, and totalCount over all pages.
 */
package com.norvitor.myconnectapp.model.UpcomingEvents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpcomingEventResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Empty, not null, when the JSON has no data key, since Gson builds the object through its
     * no-arg constructor.
     */
    @SerializedName("data")
    @Expose
    private List<UpcomingEventList> data = new ArrayList<>();

    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<UpcomingEventList> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

/*
 * Gson model of a group list reply: a success flag, a message and the FilterGroups items under
 * "data".
 */
package com.norvitor.myconnectapp.skillsDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupsListResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<FilterGroups> mFilterGroupsList = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<FilterGroups> getmFilterGroupsList() {
        return mFilterGroupsList;
    }
}

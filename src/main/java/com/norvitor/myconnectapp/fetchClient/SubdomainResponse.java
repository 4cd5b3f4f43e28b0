/*
 * Models the same lookup reply for Gson: a success flag and the data array as SubdomainList
 * entries. The list starts empty, so a new instance returns an empty list rather than null unless
 * setmSubdomainLists(null) is called.
 */
package com.norvitor.myconnectapp.fetchClient;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubdomainResponse {

@SerializedName("success")
@Expose
    private boolean success;

    @SerializedName("data")
    @Expose
@Nullable
    private List<SubdomainList> mSubdomainLists = new ArrayList<>();

    public boolean getSuccess() {
        return success;
    }

    @Nullable
    public List<SubdomainList> getmSubdomainLists() {
        return mSubdomainLists;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setmSubdomainLists(@Nullable List<SubdomainList> mSubdomainLists) {
        this.mSubdomainLists = mSubdomainLists;
    }
}

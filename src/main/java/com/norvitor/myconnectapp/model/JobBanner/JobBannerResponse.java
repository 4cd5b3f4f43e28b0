/*
 * Gson envelope for job banners: a success flag, a message and a data array of JobBannerList,
 * which JobPresenter passes to the view's getBanner.
 */
package com.norvitor.myconnectapp.model.JobBanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobBannerResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<JobBannerList> data = new ArrayList<>();

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<JobBannerList> getData() {
        return data;
    }
}

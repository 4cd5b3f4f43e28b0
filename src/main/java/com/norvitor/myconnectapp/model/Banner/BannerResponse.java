/*
 * Gson envelope for home banners: a success flag, a message and a data array of BannerList, which
 * HomePresenter passes to the view's getBanner.
 */
package com.norvitor.myconnectapp.model.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BannerResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<BannerList> data = new ArrayList<>();

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<BannerList> getData() {
        return data;
    }
}

/*
 * Holder for one view-pager video string. It is built through its constructor, and Gson can also
 * map it from the key "viewPagerVideo".
 */
package com.norvitor.myconnectapp.model;

import com.google.gson.annotations.SerializedName;

public class HomeViewPagerList {

    @SerializedName("viewPagerVideo")
    private String viewPagerVideo;

    /**
     * Only this one-argument constructor exists, so Gson can't call a no-arg constructor to create
     * this type.
     */
    public HomeViewPagerList(String viewPagerVideo) {
        this.viewPagerVideo = viewPagerVideo;
    }

    public String getViewPagerVideo() {
        return viewPagerVideo;
    }

    public void setViewPagerVideo(String viewPagerVideo) {
        this.viewPagerVideo = viewPagerVideo;
    }
}

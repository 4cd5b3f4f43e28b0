/*
 * Gson wrapper that maps the "newsFeed" JSON key onto a single NewsFeed object.
 */
package com.norvitor.myconnectapp.newsDetail;

import com.norvitor.myconnectapp.model.LatestNews.NewsFeed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("newsFeed")
    @Expose
    private NewsFeed mNewsFeed;

    /**
     * The getter keeps the field's "m" prefix in its name, so callers use getmNewsFeed and
     * setmNewsFeed.
     */
    public NewsFeed getmNewsFeed() {
        return mNewsFeed;
    }

    public void setmNewsFeed(NewsFeed mNewsFeed) {
        this.mNewsFeed = mNewsFeed;
    }
}

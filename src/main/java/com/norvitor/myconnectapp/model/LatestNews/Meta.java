/*
 * Gson model of paging counters: the current page, the number of pages and the number of items.
 * Any key missing from the JSON leaves its int at 0.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("currentPage")
    @Expose
    private int currentPage;

    @SerializedName("totalPage")
    @Expose
    private int totalPage;

    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

/*
 * Gson model for a page of jobs in a sector, holding "totalCount" and the "data" list of
 * ChildModelSectorJobs. Both are object types and stay null when their key is absent, so callers
 * must check for null before unboxing the count or iterating the list.
 */
package com.norvitor.myconnectapp.JobDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectorJobs {

    @Expose
    @SerializedName("totalCount")
    @Nullable
    private Integer totalCount;

    @Expose
    @SerializedName("data")
    @Nullable
    private List<ChildModelSectorJobs> mChildModelSectorJobs;

    @Nullable
    public Integer getTotalCount() {
        return totalCount;
    }

    @Nullable
    public List<ChildModelSectorJobs> getmChildModelSectorJobs() {
        return mChildModelSectorJobs;
    }

    public void setTotalCount(@Nullable Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setmChildModelSectorJobs(@Nullable List<ChildModelSectorJobs> mChildModelSectorJobs) {
        this.mChildModelSectorJobs = mChildModelSectorJobs;
    }
}

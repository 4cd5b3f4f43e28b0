/*
 * Gson model for a sector. id and name come from "_id" and "name", and an optional page of jobs
 * from "jobs"; count and topicName are matched by their own field names. The checked flag has no
 * Expose annotation, so when Gson filters on Expose it is neither read nor written and stays a
 * local flag that starts false.
 */
package com.norvitor.myconnectapp.JobDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentModelSectorJobs {

    /**
     * Without SerializedName, Gson maps the JSON key "count"; a missing key leaves it at 0.
     */
    @Expose
    @Nullable
    private int count;

    @Expose
    @SerializedName("_id")
    @Nullable
    private String id;

    @Expose
    @SerializedName("name")
    @Nullable
    private String name;

    @Expose
    @SerializedName("jobs")
    @Nullable
    private SectorJobs mSectorJobs;

    @Expose
    @Nullable
    private String topicName;
    boolean checked = false;

    /**
     * Only id and name are set here; the other fields keep their defaults until Gson or the
     * setters fill them.
     */
    public ParentModelSectorJobs(@Nullable String id, @Nullable String name) {
        this.id = id;
        this.name = name;
    }

    public boolean getChecked() {
        return checked;
    }

    public int getCount() {
        return count;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getTopicName() {
        return topicName;
    }

    @Nullable
    public SectorJobs getmSectorJobs() {
        return mSectorJobs;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setTopicName(@Nullable String topicName) {
        this.topicName = topicName;
    }

    public void setmSectorJobs(@Nullable SectorJobs mSectorJobs) {
        this.mSectorJobs = mSectorJobs;
    }
}

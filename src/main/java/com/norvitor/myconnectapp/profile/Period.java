/*
 * Holds a billing period's "start" and "end" integers as nullable boxed values, read from
 * BillingData's "period" key. No order between them is enforced, so check both for null before
 * computing end minus start.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Period {

    @SerializedName("end")
    @Expose
    @Nullable
    private Integer end;
    @SerializedName("start")
    @Expose
    @Nullable
    private Integer start;

    @Nullable
    public Integer getEnd() {
        return end;
    }

    public void setEnd(@Nullable Integer end) {
        this.end = end;
    }

    @Nullable
    public Integer getStart() {
        return start;
    }

    public void setStart(@Nullable Integer start) {
        this.start = start;
    }
}

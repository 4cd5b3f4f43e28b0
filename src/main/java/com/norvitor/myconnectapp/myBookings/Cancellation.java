/*
 * Cancellation terms for a booking, parsed from JSON: whether it can be cancelled, and a time
 * limit kept as the raw string with no date parsing.
 */
package com.norvitor.myconnectapp.myBookings;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cancellation {
    /**
     * Boxed, so a missing key stays null, and unboxing it directly would throw.
     */
    @SerializedName("canCancel")
    @Expose
    @Nullable
    private Boolean canCancel;
    @SerializedName("timeLimit")
    @Expose
    @Nullable
    private String timeLimit;

    @Nullable
    public Boolean getCanCancel() {
        return canCancel;
    }

    @Nullable
    public String getTimeLimit() {
        return timeLimit;
    }

    public void setCanCancel(@Nullable Boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setTimeLimit(@Nullable String timeLimit) {
        this.timeLimit = timeLimit;
    }
}

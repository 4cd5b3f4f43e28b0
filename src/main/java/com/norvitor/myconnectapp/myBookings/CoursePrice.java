/*
 * Price of the booked course in two forms: a money amount and the same amount expressed in
 * credits. Both are nullable Doubles parsed from JSON.
 */
package com.norvitor.myconnectapp.myBookings;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoursePrice {
    /**
     * Kept as Double so fractional amounts survive parsing. A missing key leaves null, which
     * callers must check before doing arithmetic.
     */
    @SerializedName("amount")
    @Expose
    @Nullable
    private Double amount;
    @SerializedName("creditEquivalentToCourseAmount")
    @Expose
    @Nullable
    private Double creditEquivalentToCourseAmount;

    @Nullable
    public Double getAmount() {
        return amount;
    }

    @Nullable
    public Double getCreditEquivalentToCourseAmount() {
        return creditEquivalentToCourseAmount;
    }

    public void setAmount(@Nullable Double amount) {
        this.amount = amount;
    }

    public void setCreditEquivalentToCourseAmount(@Nullable Double creditEquivalentToCourseAmount) {
        this.creditEquivalentToCourseAmount = creditEquivalentToCourseAmount;
    }
}

/*
 * Gson model for a booking's tax: a numeric amount, plus percent and text kept as strings as sent.
 * The percent is never parsed to a number here.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingTax {
    @Expose
    @SerializedName("amount")
    @Nullable
    private Double amount;
    @Expose
    @SerializedName("percent")
    @Nullable
    private String percent;
    @Expose
    @SerializedName("text")
    @Nullable
    private String text;


    /**
     * These getters are unannotated but still return null when their key was missing, because the
     * fields are boxed or String.
     */
    public Double getAmount() {
        return amount;
    }

    public String getPercent() {
        return percent;
    }

    public String getText() {
        return text;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Holds how much of a booking was paid by card and how much in credit, parsed from the card and
 * credit JSON keys.
 */
package com.norvitor.myconnectapp.myBookings;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmountPaid {
    /**
     * Both amounts are boxed Doubles, so a missing key leaves null rather than 0.0.
     */
    @SerializedName("card")
    @Expose
    @Nullable
    private Double card;
    @SerializedName("credit")
    @Expose
    @Nullable
    private Double credit;

    @Nullable
    public Double getCard() {
        return card;
    }

    @Nullable
    public Double getCredit() {
        return credit;
    }

    public void setCard(@Nullable Double card) {
        this.card = card;
    }

    public void setCredit(@Nullable Double credit) {
        this.credit = credit;
    }
}

/*
 * Holds an upcoming invoice's amount, created value and currency, read from the "upcomingInvoice"
 * object of BillingInfoResponse. All three are nullable, so each must be checked before use.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingInvoice {

    /**
     * The JSON key is "amountDue" even though the field and accessors say amount. Renaming the
     * field is harmless, but changing the annotation stops the value being read.
     */
    @SerializedName("amountDue")
    @Expose
    @Nullable
    private Integer amount;
    @SerializedName("created")
    @Expose
    @Nullable
    private Integer created;
    @SerializedName("currency")
    @Expose
    @Nullable
    private String currency;

    @Nullable
    public Integer getAmount() {
        return amount;
    }

    public void setAmount(@Nullable Integer amount) {
        this.amount = amount;
    }

    @Nullable
    public Integer getCreated() {
        return created;
    }

    public void setCreated(@Nullable Integer created) {
        this.created = created;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(@Nullable String currency) {
        this.currency = currency;
    }
}

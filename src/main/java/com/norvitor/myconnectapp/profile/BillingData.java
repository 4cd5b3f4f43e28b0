/*
 * Describes one billing record from JSON, mapping the keys "_id", "amount", "created", "currency",
 * "paid", "status", "period", "interval" and "hostedUrl" onto nullable fields through
 * @SerializedName. It is a passive holder: each getter returns the stored value and each setter
 * replaces it. BillingInfoResponse carries a list of these under its "billing" key, and the nested
 * Period holds the record's start and end values.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingData {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;
    /**
     * amount and created are boxed Integers: a missing key leaves them null, and Gson refuses a
     * JSON number outside the int range, such as 2147483648, failing the whole parse.
     */
    @SerializedName("amount")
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
    /**
     * As a boxed Boolean, paid has three states (absent, true, false);
     * Boolean.TRUE.equals(getPaid()) tests it without risking an unboxing NullPointerException.
     */
    @SerializedName("paid")
    @Expose
    @Nullable
    private Boolean paid;
    @SerializedName("status")
    @Expose
    @Nullable
    private String status;
    @SerializedName("period")
    @Expose
    @Nullable
    private Period period;
    @SerializedName("interval")
    @Expose
    @Nullable
    private String interval;

    @SerializedName("hostedUrl")
    @Expose
    @Nullable
    private String hostedUrl;

    @Nullable
    public String get_id() {
        return _id;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }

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

    @Nullable
    public Boolean getPaid() {
        return paid;
    }

    public void setPaid(@Nullable Boolean paid) {
        this.paid = paid;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    public void setStatus(@Nullable String status) {
        this.status = status;
    }

    @Nullable
    public Period getPeriod() {
        return period;
    }

    public void setPeriod(@Nullable Period period) {
        this.period = period;
    }

    @Nullable
    public String getInterval() {
        return interval;
    }

    public void setInterval(@Nullable String interval) {
        this.interval = interval;
    }

    @Nullable
    public String getHostedUrl() {
        return hostedUrl;
    }

    public void setHostedUrl(@Nullable String hostedUrl) {
        this.hostedUrl = hostedUrl;
    }
}

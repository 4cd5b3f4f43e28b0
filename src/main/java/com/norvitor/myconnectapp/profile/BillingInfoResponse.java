/*
 * Wraps the server's billing reply: a message, a success flag, the list of BillingData records
 * under "billing" and an UpcomingInvoice. ProfilePresenter.getBillingInfo hands it to
 * ProfileView.billingInfo on success.
 */
package com.norvitor.myconnectapp.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillingInfoResponse {
    @SerializedName("message")
    @Expose
    private String mMessage;

    @SerializedName("success")
    @Expose
    private boolean mStatus;

    @SerializedName("billing")
    @Expose
    private List<BillingData> mBillingData = new ArrayList<>();


    @SerializedName("upcomingInvoice")
    @Expose
    private UpcomingInvoice upcomingInvoice;

    public String getMessage() {
        return mMessage;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public UpcomingInvoice getUpcomingInvoice() {
        return upcomingInvoice;
    }

    public void setUpcomingInvoice(UpcomingInvoice upcomingInvoice) {
        this.upcomingInvoice = upcomingInvoice;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public List<BillingData> getmBillingData() {
        return mBillingData;
    }

    public void setmBillingData(List<BillingData> mBillingData) {
        this.mBillingData = mBillingData;
    }

}

package com.norvitor.myconnectapp.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A data object that holds the server's response for the credit wallet info request.
 */
public class CreditWalletInfoResponse {

    @SerializedName("success")
    @Expose
    private boolean mStatus;
    @SerializedName("message")
    @Expose
    private String mMessage;
    @SerializedName("data")
    @Expose
    private CreditWalletData mData;

    /*
       This method returns the credit wallet response's data.
    */
    public CreditWalletData getData() {
        return mData;
    }

    /*
       This method sets the credit wallet response's data
    */
    public void setData(CreditWalletData data) {
        this.mData = data;
    }
    /*
       This method returns the credit wallet response's status.
    */
    public boolean getStatus() {
        return mStatus;
    }
    /*
       This method sets the credit wallet response's status
    */
    public void setStatus(boolean status) {
        this.mStatus = status;
    }
    /*
       This method returns a string value that has the credit wallet response's message.
    */
    public String getmMessage() {
        return mMessage;
    }
    /*
       This method sets the credit wallet response's message
    */
    public void setmMessage(String message) {
        this.mMessage = message;
    }

}

/*
 * Holds the data part of a credit wallet response: the balances in a Credit object, one page of
 * transactions, and a flag telling whether more pages follow.
 */
package com.norvitor.myconnectapp.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreditWalletData {

    /**
     * Kept as text; the wallet screen treats only "true", in any case, as meaning more pages, and
     * anything else, null included, as none.
     */
    @SerializedName("hasMoreTransactions")
    @Expose
    private String hasMoreTransactions;

    @SerializedName("credit")
    @Expose
    private Credit credit;

    @SerializedName("transactions")
    @Expose
    private List<TransactionData> mTransactions = new ArrayList<>();

    public String getHasMoreTransactions() { return hasMoreTransactions; }
    public void setHasMoreTransactions(String hasMoreTransactions) { this.hasMoreTransactions = hasMoreTransactions; }
    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public List<TransactionData> getmTransactions() {
        return mTransactions;
    }

    public void setmTransactions(List<TransactionData> transactions) {
        this.mTransactions = transactions;
    }

}

package com.norvitor.myconnectapp.wallet;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A data object that contains information about a credit wallet
 */
public class Credit {

    @SerializedName("availableBalance")
    @Expose
    @Nullable
    private Double availableBalance;
    @SerializedName("allocatedBalance")
    @Expose
    @Nullable
    private Double allocatedBalance;
    @SerializedName("creditSpentToday")
    @Expose
    @Nullable
    private Double creditSpentToday;
    @SerializedName("usedBalance")
    @Expose
    @Nullable
    private Double usedBalance;

    /*
        This method returns the user's allocated balance
     */
    @Nullable
    public Double getAllocatedBalance() {
        return allocatedBalance;
    }
    /*
    This method sets the user's allocated balance
     */
    public void setAllocatedBalance(@Nullable Double allocatedBalance) {
        this.allocatedBalance = allocatedBalance;
    }
    /*
    This method returns the user's available balance
 */
    @Nullable
    public Double getAvailableBalance() {
        return availableBalance;
    }
    /*
    This method sets the user's available balance
*/
    public void setAvailableBalance(@Nullable Double availableBalance) {
        this.availableBalance = availableBalance;
    }
    /*
    This method returns the user's credit spent today
 */
    @Nullable
    public Double getCreditSpentToday() {
        return creditSpentToday;
    }
    /*
    This method sets the user's credit spent today
*/
    public void setCreditSpentToday(@Nullable Double creditSpentToday) {
        this.creditSpentToday = creditSpentToday;
    }
    /*
    This method returns the user's used balance
 */
    @Nullable
    public Double getUsedBalance() {
        return usedBalance;
    }
    /*
    This method sets the user's used balance
*/
    public void setUsedBalance(@Nullable Double usedBalance) {
        this.usedBalance = usedBalance;
    }

}

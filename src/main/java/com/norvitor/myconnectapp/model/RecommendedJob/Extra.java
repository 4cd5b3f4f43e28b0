/*
 * Holds the extra block of a job entry, which Gson reads and writes through SerializedName keys
 * that match the field names. Values stay as raw strings with no date or number parsing, so
 * callers do any formatting.
 */
package com.norvitor.myconnectapp.model.RecommendedJob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Extra {
    /**
     * Getters return whatever Gson stored, which is null for any string key absent from the JSON.
     */
    public String getThirdPartyJobPostDate() {
        return thirdPartyJobPostDate;
    }

    public String getThirdPartyJobUniqueId() {
        return thirdPartyJobUniqueId;
    }

    public String getThirdPartySalaryOffered() {
        return thirdPartySalaryOffered;
    }

    /**
     * This is a primitive, so it reads false when the key is absent, and Gson also leaves it false
     * on a JSON null.
     */
    @Expose
    @SerializedName("isThirdPartyJob")
    private boolean isThirdPartyJob;
    @Expose
    @SerializedName("thirdPartyJobPostDate")
    private String thirdPartyJobPostDate;
    @Expose
    @SerializedName("thirdPartyJobUniqueId")
    private String thirdPartyJobUniqueId;
    @Expose
    @SerializedName("thirdPartySalaryOffered")
    private String thirdPartySalaryOffered;

    public boolean isThirdPartyJob() {
        return isThirdPartyJob;
    }

    public void setThirdPartyJob(boolean thirdPartyJob) {
        isThirdPartyJob = thirdPartyJob;
    }

    public void setThirdPartyJobPostDate(String thirdPartyJobPostDate) {
        this.thirdPartyJobPostDate = thirdPartyJobPostDate;
    }

    public void setThirdPartyJobUniqueId(String thirdPartyJobUniqueId) {
        this.thirdPartyJobUniqueId = thirdPartyJobUniqueId;
    }

    public void setThirdPartySalaryOffered(String thirdPartySalaryOffered) {
        this.thirdPartySalaryOffered = thirdPartySalaryOffered;
    }
}

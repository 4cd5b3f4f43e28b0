/*
 * Holds the family membership settings of a domain as boxed values, so an absent key stays null
 * and can be told apart from false or zero.
 */
package com.norvitor.myconnectapp.model.SelectDomain;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyMemberShip {

    @SerializedName("allowFamilyMembership")
    @Expose
    @Nullable
    private Boolean allowFamilyMembership;
    @SerializedName("totalFamilyMembers")
    @Expose
    @Nullable
    private Integer totalFamilyMembers;

    /**
     * This returns null when the key was absent, and unboxing that straight into a boolean throws
     * NullPointerException, so check first.
     */
    @Nullable
    public Boolean getAllowFamilyMembership() {
        return allowFamilyMembership;
    }

    public void setAllowFamilyMembership(@Nullable Boolean allowFamilyMembership) {
        this.allowFamilyMembership = allowFamilyMembership;
    }

    /**
     * Like the flag above, this is null when the key was absent, not 0.
     */
    @Nullable
    public Integer getTotalFamilyMembers() {
        return totalFamilyMembers;
    }

    public void setTotalFamilyMembers(@Nullable Integer totalFamilyMembers) {
        this.totalFamilyMembers = totalFamilyMembers;
    }
}

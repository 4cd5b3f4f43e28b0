/*
 * Holds the SAML single sign-on settings of a domain, meaning whether it is active and its logout
 * URL, and both are null when their keys are missing.
 */
package com.norvitor.myconnectapp.model.SelectDomain;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SsoSaml {

    @SerializedName("isActive")
    @Expose
    @Nullable
    private Boolean isActive;
    @SerializedName("logoutUrl")
    @Expose
    @Nullable
    private String logoutUrl;

    /**
     * This returns the boxed value, so null means the key was absent rather than false.
     */
    @Nullable
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(@Nullable Boolean active) {
        isActive = active;
    }

    @Nullable
    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(@Nullable String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }
}

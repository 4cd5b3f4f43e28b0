/*
 * Carries four colour values of a domain as strings, which Gson copies from the keys of the same
 * names. Nothing here parses or checks their format, so any conversion is left to the caller.
 */
package com.norvitor.myconnectapp.model.SelectDomain;

import com.google.gson.annotations.SerializedName;

public class Color {
    @SerializedName("primaryBrandingColor")
    private String primaryBrandingColor;
    @SerializedName("primaryIconColor")
    private String primaryIconColor;
    @SerializedName("secondaryBrandingColor")
    private String secondaryBrandingColor;
    @SerializedName("secondaryIconColor")
    private String secondaryIconColor;

    public String getPrimaryBrandingColor() {
        return primaryBrandingColor;
    }

    public String getPrimaryIconColor() {
        return primaryIconColor;
    }

    public String getSecondaryBrandingColor() {
        return secondaryBrandingColor;
    }

    public String getSecondaryIconColor() {
        return secondaryIconColor;
    }

    public void setPrimaryBrandingColor(String primaryBrandingColor) {
        this.primaryBrandingColor = primaryBrandingColor;
    }

    public void setPrimaryIconColor(String primaryIconColor) {
        this.primaryIconColor = primaryIconColor;
    }

    public void setSecondaryBrandingColor(String secondaryBrandingColor) {
        this.secondaryBrandingColor = secondaryBrandingColor;
    }

    public void setSecondaryIconColor(String secondaryIconColor) {
        this.secondaryIconColor = secondaryIconColor;
    }
}

/*
 * Holds one organisation sector as read from JSON by Gson. It uses the same keys as MenuData minus
 * the sub-menu list: id from "_id", name, icon, description and the family-member flag. Each of
 * these is null when its key is absent. A selected flag, not mapped by @SerializedName, starts
 * false.
 */
package com.norvitor.myconnectapp.home;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganisationSector {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;

    @SerializedName("name")
    @Expose
    @Nullable
    private String name;

    @SerializedName("icon")
    @Expose
    @Nullable
    private String icon;

    @SerializedName("description")
    @Expose
    @Nullable
    private String description;

    /**
     * This is boxed, so a missing key reads as null rather than false. Unboxing it without a null
     * check throws NullPointerException.
     */
    @SerializedName("isAvailableToFamilyMember")
    @Expose
    @Nullable
    private Boolean isAvailableToFamilyMember;

    /**
     * Starts false on each instance. Callers change it with setSelected to mark the chosen sector.
     */
    Boolean selected = false;


    @Nullable
    public Boolean getAvailableToFamilyMember() {
        return isAvailableToFamilyMember;
    }

    public void setAvailableToFamilyMember(@Nullable Boolean isAvailableToFamilyMember) {
        this.isAvailableToFamilyMember = isAvailableToFamilyMember;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Nullable
    public String getIcon() {
        return icon;
    }

    public void setIcon(@Nullable String icon) {
        this.icon = icon;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

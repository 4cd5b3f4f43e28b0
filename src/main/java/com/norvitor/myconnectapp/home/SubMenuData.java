/*
 * Holds one sub-menu entry as read from JSON with Gson, plus a local selection flag the UI can
 * toggle. The server fields are all nullable and may be missing, so callers must null-check every
 * getter except getSelected. The mutable setters let code build or edit entries without going
 * through JSON.
 */
package com.norvitor.myconnectapp.home;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubMenuData {

    public SubMenuData() {
    }

    @Expose
    @Nullable
    @SerializedName("_id")
    private String id;


    @Expose
    @Nullable
    @SerializedName("description")
    private String description;

    @Expose
    @Nullable
    @SerializedName("icon")
    private String icon;

    /**
     * Held as name in Java, but read from and written to the JSON key "title".
     */
    @Expose
    @Nullable
    @SerializedName("title")
    private String name;
    /**
     * A boxed Boolean, so a missing key leaves it null rather than false.
     */
    @Expose
    @Nullable
    @SerializedName("isAvailableToFamilyMember")
    private Boolean isAvailableToFamilyMember;

    @Expose
    @Nullable
    @SerializedName("thumbnailImage")
    private String thumbnailImage;

    Boolean selected=false;

    @Nullable
    public Boolean getAvailableToFamilyMember() {
        return isAvailableToFamilyMember;
    }

    @Nullable
    public String getDescription() {
        return description;
    }


    @Nullable
    public String getIcon() {
        return icon;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }
    @Nullable
    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setAvailableToFamilyMember(@Nullable Boolean availableToFamilyMember) {
        isAvailableToFamilyMember = availableToFamilyMember;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setIcon(@Nullable String icon) {
        this.icon = icon;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
    public void setThumbnailImage(@Nullable String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
}

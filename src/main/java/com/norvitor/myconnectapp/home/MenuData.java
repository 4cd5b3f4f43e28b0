/*
 * Holds one menu entry as read from JSON by Gson. Each annotated field takes the value of the key
 * named in its @SerializedName, and a key that is absent leaves that field null. Besides the
 * parsed fields, it carries a selected flag that starts false. Plain getters and setters let
 * screens read the entry and mark it as chosen.
 */
package com.norvitor.myconnectapp.home;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuData {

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
     * This is a boxed Boolean, so an absent key stays null and differs from an explicit false.
     * Callers must check for null before unboxing it.
     */
    @SerializedName("isAvailableToFamilyMember")
    @Expose
    @Nullable
    private Boolean isAvailableToFamilyMember;

    /**
     * Each element is read as a SubMenuData. The field is null when the key is absent, which is
     * not the same as an empty list.
     */
    @SerializedName("subMenus")
    @Expose
    @Nullable
    private List<SubMenuData> subMenus;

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

    @Nullable
    public List<SubMenuData> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(@Nullable List<SubMenuData> subMenus) {
        this.subMenus = subMenus;
    }


}

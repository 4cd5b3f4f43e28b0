/*
 * Gson model of one skill, with its id read from the "_id" key, plus a selected flag that carries
 * no Gson annotations.
 */
package com.norvitor.myconnectapp.model.AllSkills;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllSkillList {
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

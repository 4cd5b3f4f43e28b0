/*
 * Holds a course as parsed by Gson from a notification item: its id, name and image, each left
 * null when its key is missing from the JSON.
 */
package com.norvitor.myconnectapp.notifications;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Course {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;
    @SerializedName("name")
    @Expose
    @Nullable
    private String name;
    @SerializedName("image")
    @Expose
    @Nullable
    private String image;

    /**
     * The thumbnail getter and setter read and write the field Gson fills from the "image" key;
     * there is no separate thumbnail key.
     */
    @Nullable
    public String getMobile_thumbnail() {
        return image;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String get_id() {
        return _id;
    }

    public void setMobile_thumbnail(@Nullable String mobile_thumbnail) {
        this.image = mobile_thumbnail;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }

}

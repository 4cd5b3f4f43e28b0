/*
 * Summary of the course a booking is for: its id, display name and mobile thumbnail, each mapped
 * from its JSON key and each nullable.
 */
package com.norvitor.myconnectapp.myBookings;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Course {
    @SerializedName("mobile_thumbnail")
    @Expose
    @Nullable
    private String mobile_thumbnail;
    @SerializedName("name")
    @Expose
    @Nullable
    private String name;
    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;

    @Nullable
    public String getMobile_thumbnail() {
        return mobile_thumbnail;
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
        this.mobile_thumbnail = mobile_thumbnail;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }
}

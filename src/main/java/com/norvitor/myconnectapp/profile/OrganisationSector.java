/*
 * Pairs an organisation sector's "_id" with its "name", both nullable strings filled by Gson
 * through @SerializedName, with plain accessors.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganisationSector {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;
    @SerializedName("name")
    @Expose
    @Nullable
    private String name;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public @Nullable
    String get_id() {
        return _id;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }
}

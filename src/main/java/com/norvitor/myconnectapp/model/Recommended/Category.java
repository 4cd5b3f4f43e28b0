/*
 * Holds one category parsed by Gson from an object with image, name and _id keys. Each field is
 * null when its key is absent, and the accessors only read and write those fields.
 */
package com.norvitor.myconnectapp.model.Recommended;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("image")
    @Expose
    @Nullable

    private String image;
    @SerializedName("name")
    @Expose
    @Nullable

    private String name;
    /**
     * The JSON key is _id, exposed here as id through getId and setId.
     */
    @SerializedName("_id")
    @Expose
    @Nullable

    private String id;

    @Nullable
    public String getImage() {
        return image;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

}

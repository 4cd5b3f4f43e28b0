/*
 * Holds one category record that Gson fills from JSON, mapping the "_id", "image" and "name" keys
 * to fields. Each field stays null when its key is missing or has a null value, so callers must
 * check before use.
 */
package com.norvitor.myconnectapp.eventDetail.relatedEvent;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;
    @SerializedName("image")
    @Expose
    @Nullable
    private String image;
    @SerializedName("name")
    @Expose
    @Nullable
    private String name;

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

}

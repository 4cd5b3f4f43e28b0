/*
 * Gson model for an upcoming-event banner with four @Nullable strings: id, name, image and start
 * date. Each getter is also @Nullable, because any of these keys may be missing from the reply.
 */
package com.norvitor.myconnectapp.model.Banner;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingEvent {

    @Expose
    @SerializedName("image")
    @Nullable
    private String image;

    @Expose
    @SerializedName("name")
    @Nullable
    private String name;

    /**
     * The date is kept as the string the server sends; any parsing or time-zone handling is left
     * to the caller.
     */
    @Expose
    @SerializedName("startDate")
    @Nullable
    private String startDate;

    /**
     * Filled from JSON "_id" and read through getId.
     */
    @Expose
    @SerializedName("_id")
    @Nullable
    private String id;

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getStartDate() {
        return startDate;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setStartDate(@Nullable String startDate) {
        this.startDate = startDate;
    }
}

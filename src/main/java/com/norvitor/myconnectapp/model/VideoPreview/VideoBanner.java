/*
 * Holds one video banner with its id, name, duration, preview video URL and a category, which is
 * parsed into the Category of the Recommended package and not the RelatedCourses one. Gson maps
 * fields by their annotations, so the field declared between the accessors maps the same as the
 * others.
 */
package com.norvitor.myconnectapp.model.VideoPreview;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.Recommended.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoBanner {
    @SerializedName("category")
    @Expose
    @Nullable
    private Category category;
    /**
     * This is a primitive int, so a missing duration reads as 0.
     */
    @SerializedName("duration")
    @Expose
    private int duration;
    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    @Nullable
    public Category getCategory() {
        return category;
    }



    public void setCategory(@Nullable Category category) {
        this.category = category;
    }

    /**
     * This is read from the snake-case key preview_video_url, unlike the camel-case keys of these
     * other fields.
     */
    @SerializedName("preview_video_url")
    @Expose
    @Nullable
    private String preview_video_url;

    @Nullable
    public String getPreview_video_url() {
        return preview_video_url;
    }

    public void setPreview_video_url(@Nullable String preview_video_url) {
        this.preview_video_url = preview_video_url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}

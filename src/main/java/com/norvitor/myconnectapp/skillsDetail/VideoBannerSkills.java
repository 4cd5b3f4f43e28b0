/*
 * Describes one video banner item decoded by Gson: "_id", "name", "template", a nested "category",
 * "preview_video_url" and a numeric "duration". The fields are reached only through plain getters
 * and setters, with no logic between them.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.Recommended.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoBannerSkills {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("template")
    @Expose
    @Nullable
    private String template;
    /**
     * Uses the Category type from the Recommended model package, so its shape follows that class.
     */
    @SerializedName("category")
    @Expose
    @Nullable
    private Category category;
    @SerializedName("preview_video_url")
    @Expose
    @Nullable
    private String preview_video_url;
    /**
     * Primitive int, so a missing or null "duration" reads as 0.
     */
    @SerializedName("duration")
    @Expose
    private int duration;

    @Nullable
    public Category getCategory() {
        return category;
    }

    public int getDuration() {
        return duration;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getPreview_video_url() {
        return preview_video_url;
    }

    @Nullable
    public String getTemplate() {
        return template;
    }

    public void setCategory(@Nullable Category category) {
        this.category = category;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview_video_url(@Nullable String preview_video_url) {
        this.preview_video_url = preview_video_url;
    }

    public void setTemplate(@Nullable String template) {
        this.template = template;
    }
}

/*
 * Gson model for a recommended-course banner: id, name, description, image, mobile thumbnail,
 * duration, template and an optional category. Only template and category are marked @Nullable,
 * but any missing key leaves its field null. All values are strings except category, which is a
 * nested Category object.
 */
package com.norvitor.myconnectapp.model.Banner;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.Recommended.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedCourse {
    @Expose
    @SerializedName("template")
    @Nullable
    private String template;

    /**
     * Stored exactly as the server sends it; it isn't parsed into a time value.
     */
    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("category")
    @Nullable
    private Category category;

    /**
     * Uses the JSON key "mobile_thumbnail", while RecommendedJob reads the same Java field name
     * from "mobileThumbnail".
     */
    @Expose
    @SerializedName("mobile_thumbnail")
    private String mobile_thumbnail;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Returns null when the JSON has no "category" key.
     */
    @Nullable
    public Category getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getTemplate() {
        return template;
    }

    public void setCategory(@Nullable Category category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMobile_thumbnail(String mobile_thumbnail) {
        this.mobile_thumbnail = mobile_thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplate(@Nullable String template) {
        this.template = template;
    }
}

/*
 * Gson model of one item in the course/{courseId}/related list: id, name, duration, image, mobile
 * thumbnail, template and a nested Category object. Values stay as the JSON gave them, and
 * duration is kept as text rather than a number. Any key the JSON lacks reads back as null.
 */
package com.norvitor.myconnectapp.model.RelatedCourses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedList {
    /**
     * The JSON key is _id; the field and its getter drop the underscore.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("mobile_thumbnail")
    @Expose
    private String mobile_thumbnail;

    @SerializedName("template")
    @Expose
    private String template;

    @SerializedName("category")
    @Expose
    private Category category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage() {
        return image;
    }

    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }

    public String getTemplate() {
        return template;
    }

    public Category getCategory() {
        return category;
    }
}

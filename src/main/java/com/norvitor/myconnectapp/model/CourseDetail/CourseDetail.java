/*
 * Read-only Gson model of a course's details, with media links, notes, a category shared with the
 * recommended model, and a numeric video id; CourseDetailThirdPartyVendor extends it with vendor
 * data.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.norvitor.myconnectapp.model.Recommended.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseDetail {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Kept as the raw string from JSON; no unit or format conversion happens here.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("mobile_thumbnail")
    @Expose
    private String mobile_thumbnail;

    @SerializedName("preview_video_url")
    @Expose
    private String preview_video_url;

    @SerializedName("notes")
    @Expose
    private String notes;

    /**
     * The Category type is imported from the Recommended model package, so changes there affect
     * this mapping too.
     */
    @SerializedName("category")
    @Expose
    private Category category;

    /**
     * A primitive int, so a reply without video_id reads as 0 rather than null.
     */
    @SerializedName("video_id")
    @Expose
    private int video_id;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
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

    public String getPreview_video_url() {
        return preview_video_url;
    }

    public String getNotes() {
        return notes;
    }

    public Category getCategory() {
        return category;
    }

    public int getVideo_id() {
        return video_id;
    }
}

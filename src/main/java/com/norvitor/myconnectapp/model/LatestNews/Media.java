/*
 * Holds one media attachment of a news post as Gson parses it: image, video and file links and a
 * name, each returned unchanged by its getter. Any mix of the link fields may be filled, and
 * nothing here picks which one applies.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//data.newsFeed.data
public class Media {


    /**
     * The field is named image but the JSON key is "imageUrl". Keep both names in mind when
     * tracing where the link comes from.
     */
    @Expose
    @SerializedName("imageUrl")
    private String image;
    @Expose
    @SerializedName("videoThumbnailUrl")
    @Nullable
    private String videoThumbnailUrl;
    @Expose
    @SerializedName("imageThumbnailUrl")
    private String imageThumbnailUrl;
    @Expose
    @SerializedName("videoUrl")
    @Nullable
    private String videoUrl;
    @Expose
    @SerializedName("attachmentUrl")
    @Nullable
    private String attachmentUrl;
    @Expose
    @SerializedName("name")
    @Nullable
    private String name;

    @Nullable
    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumbnailUrl() {
        return imageThumbnailUrl;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }


    public void setAttachmentUrl(@Nullable String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumbnailUrl(String imageThumbnailUrl) {
        this.imageThumbnailUrl = imageThumbnailUrl;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setVideoThumbnailUrl(@Nullable String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public void setVideoUrl(@Nullable String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

/*
 * Holds a learning topic decoded from the JSON keys "_id", "topic_name" and "image".
 * FilterCategories and FilterGroups both embed it under their "learning_topic" key. Every field
 * may be null and is reached only through plain getters and setters.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubSectionLearningTopic {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;

    /**
     * The field and accessor names keep the underscore of the JSON key.
     */
    @SerializedName("topic_name")
    @Expose
    @Nullable
    private String topic_name;

    @SerializedName("image")
    @Expose
    @Nullable
    private String image;

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    @Nullable
    public String getTopic_name() {
        return topic_name;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    public void setTopic_name(@Nullable String topic_name) {
        this.topic_name = topic_name;
    }
}

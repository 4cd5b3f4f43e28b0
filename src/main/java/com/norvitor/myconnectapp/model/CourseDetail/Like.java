/*
 * Holds a course's like data from JSON: total_likes and liked_by_user, both kept as nullable
 * strings, so callers parse or compare the text themselves.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Like {

    @Expose
    @SerializedName("total_likes")
    @Nullable
    private String total_likes;

    /**
     * Gson calls this no-argument constructor when it builds an instance from JSON.
     */
    public Like() {
    }

    @Expose
    @SerializedName("liked_by_user")
    @Nullable
    private String liked_by_user;
    @Nullable
    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(@Nullable String total_likes) {
        this.total_likes = total_likes;
    }

    @Nullable
    public String getLiked_by_user() {
        return liked_by_user;
    }

    public void setLiked_by_user(@Nullable String liked_by_user) {
        this.liked_by_user = liked_by_user;
    }
}

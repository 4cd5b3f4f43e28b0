/*
 * Holds one reply parsed by Gson from a JSON object, with each field bound to the key named in its
 * SerializedName annotation, and getters and setters that only read and write those fields. Gson
 * fills the fields directly by reflection rather than through the setters, so any key absent from
 * the JSON leaves its field null.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reply {
    /**
     * The Nullable annotation after the blank line still applies to createdAt; it is a lint hint
     * only and does not stop Gson from storing null.
     */
    @SerializedName("createdAt")
    @Expose

    @Nullable
    private String createdAt;
    /**
     * Unlike the string fields, creator carries no Nullable mark on the field or its accessors,
     * yet it is still null when the JSON has no creator key.
     */
    @SerializedName("creator")
    @Expose
    private Creator creator;
    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;
    @SerializedName("newsFeedClient")
    @Expose
    @Nullable
    private String newsFeedClient;
    @SerializedName("newsFeedComment")
    @Expose
    @Nullable
    private String newsFeedComment;
    @SerializedName("replyDescription")
    @Expose
    @Nullable
    private String replyDescription;
    @SerializedName("userId")
    @Expose
    @Nullable
    private String userId;

    @Nullable
    public String getCreatedAt() {
        return createdAt;
    }

    public Creator getCreator() {
        return creator;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getNewsFeedClient() {
        return newsFeedClient;
    }

    @Nullable
    public String getNewsFeedComment() {
        return newsFeedComment;
    }

    @Nullable
    public String getReplyDescription() {
        return replyDescription;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setCreatedAt(@Nullable String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setNewsFeedClient(@Nullable String newsFeedClient) {
        this.newsFeedClient = newsFeedClient;
    }

    public void setNewsFeedComment(@Nullable String newsFeedComment) {
        this.newsFeedComment = newsFeedComment;
    }

    public void setReplyDescription(@Nullable String replyDescription) {
        this.replyDescription = replyDescription;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

}

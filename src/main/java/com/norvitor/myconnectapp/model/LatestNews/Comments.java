/*
 * Holds one comment on a news feed post as Gson parses it, plus two flags the app keeps for
 * itself. Server values, including counts sent as text, come through the getters unchanged. The
 * replies list starts empty, so a missing "replies" key yields an empty list rather than null,
 * though a JSON null still replaces it.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

//data.comments
public class Comments {

    @Expose
    @SerializedName("_id")
    @Nullable
    private String id;
    @Expose
    @SerializedName("commentDescription")
    @Nullable
    private String commentDescription;
    /**
     * Counts are held as String. Gson's String adapter also takes a JSON number, so 12 is stored
     * as "12", and callers must parse it before doing arithmetic.
     */
    @Expose
    @SerializedName("totalLikes")
    @Nullable
    private String numberOfLikes;
    @Expose
    @SerializedName("totalReplies")
    @Nullable
    private String numberOfReplies;
    /**
     * Stored as text here, while LatestNewsList reads the same key into an Integer. Code moving
     * values between the two must convert.
     */
    @Expose
    @SerializedName("likedByUser")
    @Nullable
    private String likedByUser;
    @Expose
    @SerializedName("userId")
    @Nullable
    private String userId;
    @Expose
    @SerializedName("creator")
    private Creator creator;
    @Expose
    @SerializedName("newsFeedClient")
    @Nullable
    private String newsFeedClient;
    @Expose
    @SerializedName("createdAt")
    @Nullable
    private String createdAt;
    @Expose
    @SerializedName("replies")
    @Nullable
    private List<Reply> replies = new ArrayList<>();

    //for local use
    Boolean expandable = false,liked = false;

    @Nullable
    public String getCommentDescription() {
        return commentDescription;
    }

    @Nullable
    public String getCreatedAt() {
        return createdAt;
    }

    public Creator getCreator() {
        return creator;
    }

    /**
     * expandable and liked carry no Gson annotations and start false; they are UI state changed
     * through their setters. Being Boolean wrappers they can be set to null, and unboxing such a
     * result into a boolean throws NullPointerException.
     */
    public Boolean getExpandable() {
        return expandable;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public Boolean getLiked() {
        return liked;
    }

    @Nullable
    public String getLikedByUser() {
        return likedByUser;
    }

    @Nullable
    public String getNewsFeedClient() {
        return newsFeedClient;
    }

    @Nullable
    public String getNumberOfLikes() {
        return numberOfLikes;
    }

    @Nullable
    public String getNumberOfReplies() {
        return numberOfReplies;
    }

    @Nullable
    public List<Reply> getReplies() {
        return replies;
    }


    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setCommentDescription(@Nullable String commentDescription) {
        this.commentDescription = commentDescription;
    }

    public void setCreatedAt(@Nullable String createdAt) {
        this.createdAt = createdAt;
    }
    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public void setExpandable(Boolean expandable) {
        this.expandable = expandable;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setLikedByUser(@Nullable String likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setNewsFeedClient(@Nullable String newsFeedClient) {
        this.newsFeedClient = newsFeedClient;
    }

    public void setNumberOfLikes(@Nullable String numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public void setNumberOfReplies(@Nullable String numberOfReplies) {
        this.numberOfReplies = numberOfReplies;
    }

    public void setReplies(@Nullable List<Reply> replies) {
        this.replies = replies;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }
}

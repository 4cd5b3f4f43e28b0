/*
 * Holds one item of the latest news list as Gson parses it: the post itself in newsFeed, its
 * counters and flags, and its comments. Counters and flags use wrapper types, so each is null when
 * the server omits it and must be checked before unboxing.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

//latest-news-key:data
public class LatestNewsList {
    @Expose
    @SerializedName("newsFeed")
    private NewsFeed newsFeed;
    @Expose
    @SerializedName("_id")
    @Nullable
    private String id;
    /**
     * Counts here are Integer, unlike the text counts in Comments. A JSON value that is not a
     * whole number, such as 3.5, makes Gson fail the parse.
     */
    @Expose
    @SerializedName("totalLikes")
    @Nullable
    private Integer totalLikes;
    @Expose
    @SerializedName("totalComments")
    @Nullable
    private Integer totalComments;
    @Expose
    @SerializedName("likedByUser")
    @Nullable
    private Integer likedByUser;
    /**
     * The field keeps the "is" prefix of its JSON key, while its accessors drop it, as in
     * getPollVoted and setCommentable.
     */
    @Expose
    @SerializedName("isPollVoted")
    @Nullable
    private Boolean isPollVoted;
    @Expose
    @SerializedName("isCommentable")
    @Nullable
    private Boolean isCommentable;
    /**
     * Starts empty, so a missing "comments" key gives an empty list. A JSON null or
     * setComments(null) makes it null.
     */
    @Expose
    @SerializedName("comments")
    @Nullable
    private List<Comments> comments = new ArrayList<>();

    @Nullable
    public Boolean getCommentable() {
        return isCommentable;
    }

    @Nullable
    public List<Comments> getComments() {
        return comments;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public Integer getLikedByUser() {
        return likedByUser;
    }

    public NewsFeed getNewsFeed() {
        return newsFeed;
    }

    @Nullable
    public Boolean getPollVoted() {
        return isPollVoted;
    }

    @Nullable
    public Integer getTotalComments() {
        return totalComments;
    }

    @Nullable
    public Integer getTotalLikes() {
        return totalLikes;
    }

    public void setCommentable(@Nullable Boolean commentable) {
        isCommentable = commentable;
    }

    public void setComments(@Nullable List<Comments> comments) {
        this.comments = comments;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setLikedByUser(@Nullable Integer likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setNewsFeed(NewsFeed newsFeed) {
        this.newsFeed = newsFeed;
    }

    public void setPollVoted(@Nullable Boolean pollVoted) {
        isPollVoted = pollVoted;
    }

    public void setTotalComments(@Nullable Integer totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalLikes(@Nullable Integer totalLikes) {
        this.totalLikes = totalLikes;
    }
}

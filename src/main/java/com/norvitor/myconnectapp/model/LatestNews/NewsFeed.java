/*
 * Holds the content of a news post as Gson parses it: creator, title, description, its list of
 * Media and an optional Poll. Callers read each part through plain getters.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

//data.newsFeed
public class NewsFeed {

    @Expose
    @SerializedName("creator")
    private Creator creator;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The list is read from the "medias" key into a field named data, so getData returns the
     * media. A missing key leaves the empty default.
     */
    @Expose
    @SerializedName("medias")
    private List<Media> data = new ArrayList<>();

    /**
     * Null when the post carries no "poll" key, so check getmPoll before reading its options.
     */
    @Expose
    @SerializedName("poll")
    @Nullable
    private Poll mPoll;

    public Creator getCreator() {
        return creator;
    }

    public List<Media> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public Poll getmPoll() {
        return mPoll;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public void setData(List<Media> data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmPoll(@Nullable Poll mPoll) {
        this.mPoll = mPoll;
    }
}

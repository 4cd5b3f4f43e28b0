/*
 * Holds a poll attached to a news post as Gson parses it: its question, type, participation count
 * and list of PollOptions. All are returned unchanged by plain getters and can be replaced by
 * setters.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Poll {


    @Expose
    @SerializedName("_id")
    @Nullable
    private String id;
    @Expose
    @SerializedName("pollQuestion")
    @Nullable
    private String pollQuestion;
    /**
     * Kept as a String, so a JSON number such as 40 arrives as "40". Parse it before computing a
     * share such as votes divided by participations.
     */
    @Expose
    @SerializedName("totalParticipations")
    @Nullable
    private String totalParticipations;
    @Expose
    @SerializedName("type")
    @Nullable
    private String type;
    /**
     * Read from the "options" key. It starts empty, so a missing key gives an empty list, but a
     * JSON null or setmPollOptions(null) leaves null.
     */
    @Expose
    @SerializedName("options")
    @Nullable
    private List<PollOptions> mPollOptions = new ArrayList<>();

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getPollQuestion() {
        return pollQuestion;
    }

    @Nullable
    public String getTotalParticipations() {
        return totalParticipations;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public List<PollOptions> getmPollOptions() {
        return mPollOptions;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setPollQuestion(@Nullable String pollQuestion) {
        this.pollQuestion = pollQuestion;
    }

    public void setTotalParticipations(@Nullable String totalParticipations) {
        this.totalParticipations = totalParticipations;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    public void setmPollOptions(@Nullable List<PollOptions> mPollOptions) {
        this.mPollOptions = mPollOptions;
    }
}

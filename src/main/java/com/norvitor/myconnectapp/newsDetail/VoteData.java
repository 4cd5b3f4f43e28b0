/*
 * A Gson model for a poll. It holds the id, question, participation total and type as strings,
 * plus the list of options, each matched by its serialized name. Every field and accessor is
 * marked @Nullable, so callers must check each value before using it.
 */
package com.norvitor.myconnectapp.newsDetail;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.LatestNews.PollOptions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VoteData {
    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;

    @SerializedName("pollQuestion")
    @Expose
    @Nullable
    private String pollQuestion;

    /**
     * Stored as a String, so callers must parse it before doing arithmetic. Gson reads a JSON
     * number into a String field as its text.
     */
    @Nullable
    @SerializedName("totalParticipations")
    @Expose
    private String totalParticipations;

    @Nullable
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Read from the JSON key "options" and exposed through getmPollOptions and setmPollOptions. It
     * starts as an empty list, but a JSON null or a setter call can make it null.
     */
    @Nullable
    @SerializedName("options")
    @Expose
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

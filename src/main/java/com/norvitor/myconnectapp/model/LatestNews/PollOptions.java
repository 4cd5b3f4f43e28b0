/*
 * Holds one poll choice as Gson parses it, with its id, label, thumbnail and vote count, plus a
 * selection flag the app keeps locally.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollOptions {


    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("optionName")
    private String optionName;
    @Expose
    @SerializedName("optionThumbnail")
    private String optionThumbnail;
    /**
     * Votes arrive as text; Gson also stores a JSON number here in its string form.
     */
    @Expose
    @SerializedName("numberOfVotes")
    private String numberOfVotes;
    //For local use only
    public Boolean isSelected = false;

    /**
     * isSelected is a public field with no accessor and starts false, so code reads and writes it
     * directly. Setting it to null makes any later unboxing throw.
     */
    public String getId() {
        return id;
    }

    public String getNumberOfVotes() {
        return numberOfVotes;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionThumbnail() {
        return optionThumbnail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumberOfVotes(String numberOfVotes) {
        this.numberOfVotes = numberOfVotes;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionThumbnail(String optionThumbnail) {
        this.optionThumbnail = optionThumbnail;
    }
}

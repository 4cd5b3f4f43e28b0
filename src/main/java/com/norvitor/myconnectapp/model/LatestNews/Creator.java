/*
 * Gson model of a creator in the latest-news data, with a name and a profile picture link; unlike
 * most models here it has setters, so both fields can change after parsing.
 */
package com.norvitor.myconnectapp.model.LatestNews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Creator {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("profilePic")
    @Expose
    private String profilePic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}

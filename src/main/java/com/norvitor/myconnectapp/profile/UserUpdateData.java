/*
 * Gson model of the updated user's names and profile picture; it has getters only, so its values
 * come from parsed JSON.
 */
package com.norvitor.myconnectapp.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserUpdateData {
    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    /**
     * The field and its getter keep the JSON key's underscore form, profile_pic.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profile_pic;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}

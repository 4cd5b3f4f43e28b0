/*
 * Holds the inviter's first name, last name and id, each left null by Gson when its key is
 * missing.
 */
package com.norvitor.myconnectapp.notifications;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationInviter {

    /**
     * The first and last name can each be missing independently, so code that builds a display
     * name from them must handle either one being null.
     */
    @SerializedName("firstName")
    @Expose
    @Nullable
    private String firstName;
    @SerializedName("lastName")
    @Expose
    @Nullable
    private String lastName;
    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    @Nullable
    public String get_id() {
        return _id;
    }

    public void setFirstName(@Nullable String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(@Nullable String lastName) {
        this.lastName = lastName;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }

}

/*
 * Holds a learner's id, name, email and profile picture as Gson maps them from JSON, plus checked
 * and invitationStatus, which carry no JSON annotations and change through their setters.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Learners {

    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;
    @SerializedName("firstName")
    @Expose
    @Nullable
    private String firstName;
    @SerializedName("lastName")
    @Expose
    @Nullable
    private String lastName;
    @SerializedName("email")
    @Expose
    @Nullable
    private String email;
    @SerializedName("profile_pic")
    @Expose
    @Nullable
    private String profile_pic;
    /**
     * These initializers also run on deserialized objects, because the implicit no-argument
     * constructor lets Gson build the instance normally, so a fresh Learners reads unchecked with
     * status 0.
     */
    Boolean checked=false;
    int invitationStatus=0;


    public Boolean getChecked() {
        return checked;
    }

    public int getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(int invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    /**
     * This setter accepts a null Boolean, after which any caller that unboxes getChecked into a
     * boolean will throw.
     */
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * The getter has no annotation but returns null when the _id key was absent.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        _id = id;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(@Nullable String firstName) {
        this.firstName = firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(@Nullable String lastName) {
        this.lastName = lastName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @Nullable
    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(@Nullable String profile_pic) {
        this.profile_pic = profile_pic;
    }
}

/*
 * Gson model for one learner, with five @Nullable JSON fields and two local fields for selection
 * state. It matches CustomLearners except that it has no searched-user flag.
 */
package com.norvitor.myconnectapp.inviteLearner;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Learners {

    /**
     * Filled from the JSON key "_id"; reached through get_id and set_id.
     */
    @Expose
    @SerializedName("_id")
    @Nullable
    private String _id;

    @Expose
    @SerializedName("email")
    @Nullable
    private String email;

    @Expose
    @SerializedName("firstName")
    @Nullable
    private String firstName;

    @Expose
    @SerializedName("lastName")
    @Nullable
    private String lastName;

    @Expose
    @SerializedName("profile_pic")
    @Nullable
    private String profile_pic;

    /**
     * A boxed Boolean that starts false. Passing null to setChecked makes getChecked return null,
     * and unboxing that value throws.
     */
    Boolean checked = false;

    String selectedId;

    public Boolean getChecked() {
        return checked;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    @Nullable
    public String getProfile_pic() {
        return profile_pic;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String get_id() {
        return _id;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    public void setFirstName(@Nullable String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(@Nullable String lastName) {
        this.lastName = lastName;
    }

    public void setProfile_pic(@Nullable String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}

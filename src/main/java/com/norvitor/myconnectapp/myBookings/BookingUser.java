/*
 * Gson model of a person attached to a booking: an id from the _id key, first and last name, email
 * and profile picture. Unlike the getter-only list models, every field here has a setter, so code
 * may fill in or change a value after parsing. The setters store whatever they are given, null
 * included, with no checks.
 */
package com.norvitor.myconnectapp.myBookings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingUser {
    @SerializedName("_id")
    @Expose
    private String _id;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("profile_pic")
    @Expose
    private String profile_pic;

    /**
     * Accessor names keep the JSON key spellings, as in get_id and setProfile_pic.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }
}

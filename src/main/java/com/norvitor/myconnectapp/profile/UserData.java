/*
 * Holds one user's profile as Gson maps it to and from JSON. Each field is bound to a JSON key
 * through @SerializedName and marked @Expose, so it is included when Gson is set to honour that
 * annotation. Every field is nullable, because a key absent from the payload leaves its field
 * null. The getters and setters only read and write the fields, with no checks, trimming or
 * defaults, so callers must handle both null and empty strings.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {

    /**
     * The profile screen shows this as the member id and treats null and "" alike as absent.
     */
    @Nullable
    @SerializedName("userId")
    @Expose
    private String userId;
    @Nullable
    @SerializedName("title")
    @Expose
    private String title;
    @Nullable
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @Nullable
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @Nullable
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @Nullable
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * A nested JSON object mapped to OrganisationSector. The profile screen shows only its name.
     */
    @Nullable
    @SerializedName("organisationSector")
    @Expose
    private OrganisationSector organisationSector;
    @Nullable
    @SerializedName("profile_pic")
    @Expose
    private String profile_pic;
    @Nullable
    @SerializedName("bucket")
    @Expose
    private String bucket;
    @Nullable
    @SerializedName("client")
    @Expose
    private String client;

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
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
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(@Nullable String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @Nullable
    public OrganisationSector getOrganisationSector() {
        return organisationSector;
    }

    public void setOrganisationSector(@Nullable OrganisationSector organisationSector) {
        this.organisationSector = organisationSector;
    }

    @Nullable
    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(@Nullable String profile_pic) {
        this.profile_pic = profile_pic;
    }

    @Nullable
    public String getBucket() {
        return bucket;
    }

    public void setBucket(@Nullable String bucket) {
        this.bucket = bucket;
    }

    @Nullable
    public String getClient() {
        return client;
    }

    public void setClient(@Nullable String client) {
        this.client = client;
    }
}

/*
 * Carries the data block of a login response, parsed by Gson with each field bound to its
 * SerializedName key, including the nested organisation sector and taxonomy objects. Several
 * fields are declared after the accessors that use them, which Java allows, and the accessors only
 * read and write those fields. Gson sets fields by reflection, so no setter runs during parsing,
 * and a key missing from the JSON leaves its field null.
 */
package com.norvitor.myconnectapp.model.Login;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.profile.OrganisationSector;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {
    @SerializedName("ahqId")
    @Expose
    private String ahqId;

    public String getAhqId() {
        return ahqId;
    }

    public void setAhqId(String ahqId) {
        this.ahqId = ahqId;
    }

    public String getCreditWallet() {
        return creditWallet;
    }

    public void setCreditWallet(String creditWallet) {
        this.creditWallet = creditWallet;
    }

    @SerializedName("creditWallet")
    @Expose
    private String creditWallet;

    @Nullable
    public String getShowUnSubscribe() {
        return showUnSubscribe;
    }

    /**
     * showUnSubscribe is typed as String, not boolean, so getShowUnSubscribe returns the raw text
     * and any flag test must happen where the value is read.
     */
    @SerializedName("showUnSubscribe")
    @Expose
    @Nullable
    private  String showUnSubscribe;


    @SerializedName("token")
    @Expose
    private String token;

    /**
     * The JSON key here is userId, not email: getEmail and setEmail read and write whatever value
     * arrives under userId.
     */
    @SerializedName("userId")
    @Expose
    private String email;

    @SerializedName("_id")
    @Expose
    private String _id;

    @SerializedName("profile_pic")
    @Expose
    @Nullable
    private String profile_pic;

    @SerializedName("firstName")
    @Expose
    @Nullable
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private @Nullable String lastName;

    /**
     * Maps the nested organisationSector object into an OrganisationSector, while TaxonomyData
     * reads a key of the same name as a plain String, so the key carries different shapes at the
     * two levels of the response.
     */
    @SerializedName("organisationSector")
    @Expose
    private @Nullable OrganisationSector mOrganisationSector;

    public @Nullable OrganisationSector getmOrganisationSector() {
        return mOrganisationSector;

    }

    public void setmOrganisationSector(@Nullable OrganisationSector mOrganisationSector) {
        this.mOrganisationSector = mOrganisationSector;
    }

    public @Nullable TaxonomyData getmTaxonomyData() {
        return mTaxonomyData;
    }

    public void setmTaxonomyData(@Nullable TaxonomyData mTaxonomyData) {
        this.mTaxonomyData = mTaxonomyData;
    }

    @SerializedName("taxonomy")
    @Expose
    private @Nullable TaxonomyData mTaxonomyData;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public @Nullable String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(@Nullable String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(@Nullable String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(@Nullable String lastName) {
        this.lastName = lastName;
    }

    public void setShowUnSubscribe(@Nullable String showUnSubscribe) {
        this.showUnSubscribe = showUnSubscribe;
    }

    public @Nullable String getFirstName() {

        return firstName;
    }

    public @Nullable String getLastName() {
        return lastName;
    }



}

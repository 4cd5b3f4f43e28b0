/*
 * Holds one client entry from the email lookup reply. The @SerializedName keys match the reply's
 * JSON keys, but the activity fills instances by hand through the setters, setting four fields and
 * leaving userId null.
 */
package com.norvitor.myconnectapp.fetchClient;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubdomainList {

@SerializedName("_id")
@Expose
@Nullable
private String _id;

    @SerializedName("clientName")
    @Expose
    @Nullable
    private String clientName;

    @SerializedName("clientSubdomain")
    @Expose
    @Nullable
    private String clientSubdomain;



    /**
     * responseObserver never sets this field, so getUserId returns null for the entries it builds.
     */
    @SerializedName("userId")
    @Expose
    @Nullable
    private String userId;
    /**
     * Passed to Glide as the image source when this entry's name is picked.
     */
    @SerializedName("clientLogo")
    @Expose
    @Nullable
    private String clientLogo;

    @Nullable
    public String getClientLogo() {
        return clientLogo;
    }

    public void setClientLogo(@Nullable String clientLogo) {
        this.clientLogo = clientLogo;
    }

    @Nullable
    public String getClientName() {
        return clientName;
    }

    @Nullable
    public String getClientSubdomain() {
        return clientSubdomain;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String get_id() {
        return _id;
    }

    public void setClientName(@Nullable String clientName) {
        this.clientName = clientName;
    }

    public void setClientSubdomain(@Nullable String clientSubdomain) {
        this.clientSubdomain = clientSubdomain;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }
}

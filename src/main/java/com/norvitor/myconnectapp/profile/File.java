/*
 * Maps a stored file reference from JSON, the keys "bucket", "Etag", "key" and "Location", onto
 * nullable strings, with plain getters and setters.
 */
package com.norvitor.myconnectapp.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Within this package the simple name File resolves to this class, so code here that needs the JDK
 * type must write java.io.File, as ProfilePresenter.upload does.
 */
public class File {

    @SerializedName("bucket")
    @Expose
    @Nullable
    private String bucket;
    /**
     * Key matching is case-sensitive: a reply that spells these keys "ETag" or "location" leaves
     * the fields null.
     */
    @SerializedName("Etag")
    @Expose
    @Nullable
    private String Etag;
    @SerializedName("key")
    @Expose
    @Nullable
    private String key;
    @SerializedName("Location")
    @Expose
    @Nullable
    private String Location;

    @Nullable
    public String getBucket() {
        return bucket;
    }

    public void setBucket(@Nullable String bucket) {
        this.bucket = bucket;
    }

    @Nullable
    public String getEtag() {
        return Etag;
    }

    public void setEtag(@Nullable String etag) {
        Etag = etag;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public void setKey(@Nullable String key) {
        this.key = key;
    }

    @Nullable
    public String getLocation() {
        return Location;
    }

    public void setLocation(@Nullable String location) {
        Location = location;
    }

}

/*
 * Gson model holding an optional link and title for one document entry; either field may be null
 * when absent from the JSON.
 */
package com.norvitor.myconnectapp.newsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Document {
    @SerializedName("link")
    @Expose
    @Nullable
    private String link;
    @SerializedName("title")
    @Expose
    @Nullable
    private String title;
    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getTitle() {
        return title;
    }



    public void setLink( @Nullable String link) {
        this.link = link;
    }

    public void setTitle( @Nullable  String title) {
        this.title = title;
    }
}

/*
 * Gson response body for a page of comments: the comment list, optional paging metadata and a
 * message, read back through getters by whoever receives the parsed response.
 */
package com.norvitor.myconnectapp.newsDetail;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.LatestNews.Comments;
import com.norvitor.myconnectapp.model.LatestNews.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentResponse {
    @SerializedName("meta")
    @Expose
    @Nullable
    private Meta meta;

    /**
     * The field starts as an empty list, so when the JSON has no "data" key getData returns an
     * empty list instead of null; setData can still replace it with null.
     */
    @SerializedName("data")
    @Expose
    private List<Comments> data = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private String message;

    public List<Comments> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the response carries no "meta" object, so callers must check before reading paging
     * details.
     */
    @Nullable
    public Meta getMeta() {
        return meta;
    }

    public void setData(List<Comments> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMeta(@Nullable Meta meta) {
        this.meta = meta;
    }

}

/*
 * Gson model of a category list reply: a success flag, a message and the FilterCategories items
 * under "data".
 */
package com.norvitor.myconnectapp.skillsDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoriesListResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<FilterCategories> mFilterCategories = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<FilterCategories> getmFilterCategories() {
        return mFilterCategories;
    }
}

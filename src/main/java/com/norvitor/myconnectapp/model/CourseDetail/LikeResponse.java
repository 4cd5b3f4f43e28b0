/*
 * Maps the reply to a like request: a success flag, a boolean data value, and the updated like
 * count as a nullable string.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeResponse {
    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("data")
    private boolean data;
    @Expose
    @SerializedName("total_likes")
    private @Nullable String total_likes;

    /**
     * isSuccess and getSuccess read the same field; a success or data key missing from the JSON
     * leaves its primitive at false.
     */
    public boolean isSuccess() {
        return success;
    }

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    @Nullable
    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(@Nullable String total_likes) {
        this.total_likes = total_likes;
    }
}

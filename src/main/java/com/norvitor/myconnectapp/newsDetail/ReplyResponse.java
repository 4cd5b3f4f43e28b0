/*
 * A Gson model for a reply-list response. It holds the message string, an optional meta object and
 * the data list of Reply items, each matched by its serialized name.
 */
package com.norvitor.myconnectapp.newsDetail;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.LatestNews.Meta;
import com.norvitor.myconnectapp.model.LatestNews.Reply;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReplyResponse {


        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("meta")
        @Expose
        @Nullable
        private Meta meta;

        @SerializedName("data")
        @Expose
        private List<Reply> data = new ArrayList<Reply>();


        public List<Reply> getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }
        @Nullable
        public Meta getMeta() {
            return meta;
        }



        public void setData(List<Reply> data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    public void setMeta(@Nullable Meta meta) {
        this.meta = meta;
    }

}

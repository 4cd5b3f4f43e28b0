/*
 * Read-only Gson model of one related event; it has no setters, so its fields are filled only by
 * deserialization from the matching JSON keys.
 */
package com.norvitor.myconnectapp.eventDetail.relatedEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedList {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("mobile_thumbnail")
    @Expose
    private String mobile_thumbnail;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }

    public String getStartDate() {
        return startDate;
    }
}

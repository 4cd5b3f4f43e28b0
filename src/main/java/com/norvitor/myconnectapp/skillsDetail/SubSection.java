/*
 * Gson model for one item: the id comes from the JSON key "_id" and the name from "name". Expose
 * only matters when Gson is built to skip fields without it.
 */
package com.norvitor.myconnectapp.skillsDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubSection {
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

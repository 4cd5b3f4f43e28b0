/*
 * Holds one sector as Gson reads it, keeping only its "name" value.
 */
package com.norvitor.myconnectapp.JobDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sector {
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}

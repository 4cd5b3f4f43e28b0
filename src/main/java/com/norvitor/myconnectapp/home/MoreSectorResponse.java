/*
 * Gson envelope for a sector lookup: a success flag, a message and a data array of
 * OrganisationSector items.
 */
package com.norvitor.myconnectapp.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreSectorResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<OrganisationSector> mOrganisationSectors = new ArrayList<>();

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<OrganisationSector> getmOrganisationSectors() {
        return mOrganisationSectors;
    }
}

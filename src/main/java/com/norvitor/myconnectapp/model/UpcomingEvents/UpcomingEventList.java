/* An upcoming event: the banner event's fields plus its mobile thumbnail. */
package com.norvitor.myconnectapp.model.UpcomingEvents;

import com.norvitor.myconnectapp.model.Banner.UpcomingEvent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingEventList extends UpcomingEvent {
    @SerializedName("mobile_thumbnail")
    @Expose
    private String mobile_thumbnail;

    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }
}

/*
 * Represents one notification entry: its id, the inviter and the course. NotificationsList uses
 * the _id of the last entry on each page as the cursor for the next request.
 */
package com.norvitor.myconnectapp.notifications;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationDataItem {

    @SerializedName("inviter")
    @Expose
    private NotificationInviter inviter;
    /**
     * This id becomes lastItemId in NotificationsList when this entry is the last one on a page.
     */
    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;
    @SerializedName("course")
    @Expose
    private Course course;

    public Course getCourse() {
        return course;
    }

    public NotificationInviter getInviter() {
        return inviter;
    }

    @Nullable
    public String get_id() {
        return _id;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setInviter(NotificationInviter inviter) {
        this.inviter = inviter;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }
}

/*
 * Holds one time twice, as an ISO string and as a formatted display string; it has no Gson
 * annotations, and both fields start null.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

public class CourseTime {

    String isoTime,formattedTime;

    public String getFormattedTime() {
        return formattedTime;
    }

    public String getIsoTime() {
        return isoTime;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    public void setIsoTime(String isoTime) {
        this.isoTime = isoTime;
    }
}

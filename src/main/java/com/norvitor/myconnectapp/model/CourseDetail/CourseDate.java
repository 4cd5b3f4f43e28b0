/*
 * Holds two date strings, isoDate and formattedDate, with plain accessors. The fields are
 * package-private, so code in this package can also set them directly, and no annotation maps them
 * to JSON keys.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

public class CourseDate {
    String isoDate;
    String formattedDate;

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getIsoDate() {
        return isoDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public void setIsoDate(String isoDate) {
        this.isoDate = isoDate;
    }
}

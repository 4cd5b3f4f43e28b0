/*
 * Holds a vendor template's contact details, namely the phone number, provider URL and booking
 * notification email as strings, plus a nested VendorCourseTemplateLocation. Every field is
 * nullable, and Gson leaves a field null when its key is absent.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VendorCourseTemplate {

    @Expose
    @SerializedName("provider_phone_number")
    @Nullable
    private String provider_phone_number;
    @Expose
    @SerializedName("provider_url")
    @Nullable
    private String provider_url;
    @Expose
    @SerializedName("booking_notification_email")
    @Nullable
    private String booking_notification_email;
    /**
     * When present, Gson builds this from the location JSON object; otherwise it stays null.
     */
    @Expose
    @SerializedName("location")
    @Nullable
    private VendorCourseTemplateLocation location;

    public VendorCourseTemplate() {
    }

    /**
     * The getters carry no annotation, yet each returns null whenever its JSON key was missing.
     */
    public String getProvider_phone_number() {
        return provider_phone_number;
    }

    public String getProvider_url() {
        return provider_url;
    }

    public String getBooking_notification_email() {
        return booking_notification_email;
    }

    public VendorCourseTemplateLocation getLocation() {
        return location;
    }

    @Nullable
    public void setProvider_phone_number(String provider_phone_number) {
        this.provider_phone_number = provider_phone_number;
    }

    @Nullable
    public void setProvider_url(String provider_url) {
        this.provider_url = provider_url;
    }

    @Nullable
    public void setBooking_notification_email(String booking_notification_email) {
        this.booking_notification_email = booking_notification_email;
    }

    @Nullable
    public void setLocation(VendorCourseTemplateLocation location) {
        this.location = location;
    }
}

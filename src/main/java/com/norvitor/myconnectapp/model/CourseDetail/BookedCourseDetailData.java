/*
 * Gson model for the details of a booked course: the participants object, optional
 * acceptance-ratio and booking-type strings, and the booking user, each filled from the JSON key
 * of the same name. Values are stored exactly as received, with no parsing or checks, so the ratio
 * stays a string and is never a number here.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.myBookings.BookingUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookedCourseDetailData {
    @Expose
    @SerializedName("participants")
    private ParticipantsData mParticipants;
    @Expose
    @SerializedName("acceptanceRatio")
    @Nullable
    private String acceptanceRatio;
    @Expose
    @SerializedName("bookingType")
    @Nullable
    private String bookingType;
    /**
     * Typed with BookingUser from the myBookings package, so changes to that class also change how
     * this key is mapped.
     */
    @Expose
    @SerializedName("bookingUser")
    private BookingUser bookingUser;

    @Nullable
    public String getAcceptanceRatio() {
        return acceptanceRatio;
    }

    @Nullable
    public String getBookingType() {
        return bookingType;
    }

    public BookingUser getBookingUser() {
        return bookingUser;
    }

    public ParticipantsData getmParticipants() {
        return mParticipants;
    }

    public void setAcceptanceRatio(@Nullable String acceptanceRatio) {
        this.acceptanceRatio = acceptanceRatio;
    }

    public void setBookingType(@Nullable String bookingType) {
        this.bookingType = bookingType;
    }

    public void setBookingUser(BookingUser bookingUser) {
        this.bookingUser = bookingUser;
    }

    public void setmParticipants(ParticipantsData mParticipants) {
        this.mParticipants = mParticipants;
    }
}

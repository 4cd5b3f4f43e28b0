/*
 * One booking as returned in the bookings list. Ids, dates, currency and status are raw strings,
 * and nested objects hold the user, cancellation terms, price, amount paid and course, next to
 * status flags and a pending amount. Gson fills each field from the key named in its
 * @SerializedName. The nested objects carry no @Nullable, but nothing here guarantees them, so a
 * response without one of those keys leaves it null.
 */
package com.norvitor.myconnectapp.myBookings;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBookingsData {
    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;

    /**
     * Dates stay as the strings the server sends. Any parsing or formatting is left to the caller.
     */
    @SerializedName("bookingDate")
    @Expose
    @Nullable
    private String bookingDate;
    @SerializedName("courseDate")
    @Expose
    @Nullable
    private String courseDate;
    /**
     * Currency is a separate string. Nothing here ties it to the amounts in coursePrice,
     * amountPaid or pendingAmount.
     */
    @SerializedName("currency")
    @Expose
    @Nullable
    private String currency;

    /**
     * BookingUser is used without an import, so it belongs to this same package.
     */
    @SerializedName("bookingUser")
    @Expose
    private BookingUser bookingUser;
    @SerializedName("cancellation")
    @Expose
    private Cancellation cancellation;
    @SerializedName("coursePrice")
    @Expose
    private CoursePrice coursePrice;
    @SerializedName("amountPaid")
    @Expose
    private AmountPaid amountPaid;

    @SerializedName("course")
    @Expose
    private Course course;

    /**
     * bookingStatus is free-form text, and no set of allowed values is checked here.
     */
    @SerializedName("bookingStatus")
    @Expose
    @Nullable
    private String bookingStatus;
    @SerializedName("pendingAmount")
    @Expose
    @Nullable
    private Double pendingAmount;

    @SerializedName("isCancelled")
    @Expose
    @Nullable
    private Boolean isCancelled;
    @SerializedName("isGroupBooking")
    @Expose
    @Nullable
    private Boolean isGroupBooking;
    /**
     * This flag is separate from cancellation.canCancel. Both come straight from the server, and
     * nothing here reconciles them.
     */
    @SerializedName("canUserCancelTheBooking")
    @Expose
    @Nullable
    private Boolean canUserCancelTheBooking;
    Boolean canAddEditMember = false;


    /**
     * Named groupBookingMessage but read from the bookingMessage key.
     */
    @SerializedName("bookingMessage")
    @Expose
    @Nullable
    private String groupBookingMessage;


    public AmountPaid getAmountPaid() {
        return amountPaid;
    }

    @Nullable
    public String getBookingDate() {
        return bookingDate;
    }

    @Nullable
    public String getBookingStatus() {
        return bookingStatus;
    }

    public BookingUser getBookingUser() {
        return bookingUser;
    }

    public Boolean getCanAddEditMember() {
        return canAddEditMember;
    }

    @Nullable
    public Boolean getCanUserCancelTheBooking() {
        return canUserCancelTheBooking;
    }

    public Cancellation getCancellation() {
        return cancellation;
    }

    /**
     * Returns the boxed value, so a caller writing if (booking.getCancelled()) gets a
     * NullPointerException when the key was absent.
     */
    @Nullable
    public Boolean getCancelled() {
        return isCancelled;
    }

    public Course getCourse() {
        return course;
    }

    @Nullable
    public String getCourseDate() {
        return courseDate;
    }

    public CoursePrice getCoursePrice() {
        return coursePrice;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    @Nullable
    public Boolean getGroupBooking() {
        return isGroupBooking;
    }

    @Nullable
    public String getGroupBookingMessage() {
        return groupBookingMessage;
    }

    /**
     * Null means the server sent no pending amount, which is not the same as a pending amount of
     * 0.0.
     */
    @Nullable
    public Double getPendingAmount() {
        return pendingAmount;
    }

    @Nullable
    public String get_id() {
        return _id;
    }

    public void setAmountPaid(AmountPaid amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setBookingDate(@Nullable String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setBookingStatus(@Nullable String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setBookingUser(BookingUser bookingUser) {
        this.bookingUser = bookingUser;
    }

    public void setCanAddEditMember(Boolean canAddEditMember) {
        this.canAddEditMember = canAddEditMember;
    }

    public void setCanUserCancelTheBooking(@Nullable Boolean canUserCancelTheBooking) {
        this.canUserCancelTheBooking = canUserCancelTheBooking;
    }

    public void setCancellation(Cancellation cancellation) {
        this.cancellation = cancellation;
    }

    public void setCancelled(@Nullable Boolean cancelled) {
        isCancelled = cancelled;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseDate(@Nullable String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCoursePrice(CoursePrice coursePrice) {
        this.coursePrice = coursePrice;
    }

    public void setCurrency(@Nullable String currency) {
        this.currency = currency;
    }

    public void setGroupBooking(@Nullable Boolean groupBooking) {
        isGroupBooking = groupBooking;
    }

    public void setGroupBookingMessage(@Nullable String groupBookingMessage) {
        this.groupBookingMessage = groupBookingMessage;
    }

    public void setPendingAmount(@Nullable Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }


    public void set_id(@Nullable String _id) {
        this._id = _id;
    }
}

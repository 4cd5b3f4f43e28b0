/*
 * Gson model for one entry of a booking's "bookedDetails" list: the card and credit payment split,
 * taxable amount, currency, raw dates, group and invitation flags, invited learners and a nested
 * voucher. Every value is kept exactly as the JSON gives it. Amounts are boxed Doubles and flags
 * are boxed Booleans, so any of them can be null when a key is missing. Accessors for the
 * is-prefixed fields drop the prefix, as in getAccepted and getGroupBooking.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookedDetails {
    @Expose
    @SerializedName("_id")
    @Nullable
    private String _id;
    /**
     * Starts as an empty list, but the setter accepts null, so callers should still check before
     * iterating.
     */
    @Expose
    @SerializedName("invitedLearners")
    @Nullable
    private List<InvitedLearners> invitedLearners = new ArrayList<>();
    @Expose
    @SerializedName("isAccepted")
    @Nullable
    private Boolean isAccepted;
    @Expose
    @SerializedName("amountPaidUsingCard")
    @Nullable
    private Double amountPaidUsingCard;
    @Expose
    @SerializedName("amountPaidUsingCredit")
    @Nullable
    private Double amountPaidUsingCredit;
    /**
     * Both dates are raw strings from the JSON, and this class does no parsing or format check on
     * them.
     */
    @Expose
    @SerializedName("bookingDate")
    @Nullable
    private String bookingDate;
    @Expose
    @SerializedName("courseAccessDateTime")
    @Nullable
    private String courseAccessDateTime;
    @Expose
    @SerializedName("currency")
    @Nullable
    private String currency;
    @Expose
    @SerializedName("isGroupBooking")
    @Nullable
    private Boolean isGroupBooking;
    @Expose
    @SerializedName("isGroupBookingCompleted")
    @Nullable
    private Boolean isGroupBookingCompleted;
    @Expose
    @SerializedName("isInvited")
    @Nullable
    private Boolean isInvited;
    @Expose
    @SerializedName("paymentMethods")
    private List<String> paymentMethods = new ArrayList<>();
    @Expose
    @SerializedName("taxableAmount")
    @Nullable
    private Double taxableAmount;
    /**
     * Nested object of type BookedDetailsVoucher under the "voucher" key. It is null when that key
     * is absent or null.
     */
    @Expose
    @SerializedName("voucher")
    @Nullable
    private BookedDetailsVoucher voucher;

    /**
     * Returns the isAccepted flag. Null means the JSON gave no value, which differs from false, so
     * unbox it only after a null check.
     */
    @Nullable
    public Boolean getAccepted() {
        return isAccepted;
    }

    public Double getAmountPaidUsingCard() {
        return amountPaidUsingCard;
    }

    public Double getAmountPaidUsingCredit() {
        return amountPaidUsingCredit;
    }

    @Nullable
    public String getBookingDate() {
        return bookingDate;
    }

    @Nullable
    public String getCourseAccessDateTime() {
        return courseAccessDateTime;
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
    public Boolean getGroupBookingCompleted() {
        return isGroupBookingCompleted;
    }

    @Nullable
    public Boolean getInvited() {
        return isInvited;
    }

    @Nullable
    public List<InvitedLearners> getInvitedLearners() {
        return invitedLearners;
    }

    public List<String> getPaymentMethods() {
        return paymentMethods;
    }

    public Double getTaxableAmount() {
        return taxableAmount;
    }

    @Nullable
    public BookedDetailsVoucher getVoucher() {
        return voucher;
    }

    /**
     * Not annotated, but returns null when "_id" was missing from the JSON.
     */
    public String get_id() {
        return _id;
    }

    public void setAccepted(@Nullable Boolean accepted) {
        isAccepted = accepted;
    }

    public void setAmountPaidUsingCard(Double amountPaidUsingCard) {
        this.amountPaidUsingCard = amountPaidUsingCard;
    }

    public void setAmountPaidUsingCredit(Double amountPaidUsingCredit) {
        this.amountPaidUsingCredit = amountPaidUsingCredit;
    }

    public void setBookingDate(@Nullable String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setCourseAccessDateTime(@Nullable String courseAccessDateTime) {
        this.courseAccessDateTime = courseAccessDateTime;
    }

    public void setCurrency(@Nullable String currency) {
        this.currency = currency;
    }

    public void setGroupBooking(@Nullable Boolean groupBooking) {
        isGroupBooking = groupBooking;
    }

    public void setGroupBookingCompleted(@Nullable Boolean groupBookingCompleted) {
        isGroupBookingCompleted = groupBookingCompleted;
    }

    public void setInvited(@Nullable Boolean invited) {
        isInvited = invited;
    }

    public void setInvitedLearners(@Nullable List<InvitedLearners> invitedLearners) {
        this.invitedLearners = invitedLearners;
    }

    public void setPaymentMethods(List<String> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setTaxableAmount(Double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public void setVoucher(@Nullable BookedDetailsVoucher voucher) {
        this.voucher = voucher;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}

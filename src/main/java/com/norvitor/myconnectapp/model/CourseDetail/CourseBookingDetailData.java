/*
 * Gson model for the "courseBookingDetails" object used when booking a course. It holds the price,
 * the user's credit figures, the pending amount and text, payment options, tax, voucher,
 * confirmation lines, already-booked entries and several permission flags. Every field is filled
 * straight from its JSON key and the class computes nothing, so no relation among the credit
 * figures is enforced here. Nested values use BookedDetails, BookingTax, BookingVoucher and
 * BookingConfirmationMessage from this package.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CourseBookingDetailData {

    /**
     * Starts as an empty list, but the setter accepts null, so callers should check before
     * iterating.
     */
    @Expose
    @SerializedName("bookedDetails")
    @Nullable
    private List<BookedDetails> bookedDetails = new ArrayList<>();
    /**
     * Kept alongside pendingText; both are nullable and set independently.
     */
    @Expose
    @SerializedName("pendingAmount")
    @Nullable
    private Double pendingAmount;
    /**
     * A list of strings as sent, not parsed further here. It starts empty but can be set to null.
     */
    @Expose
    @SerializedName("availabilities")
    @Nullable
    private List<String> availabilities = new ArrayList<>();
    @Expose
    @SerializedName("coursePrice")
    @Nullable
    private Double coursePrice;
    /**
     * creditUsed, creditBalanceAfter, creditBalance and creditRequired are separate nullable
     * Doubles, and none is derived from another in this class.
     */
    @Expose
    @SerializedName("creditUsed")
    @Nullable
    private Double creditUsed;
    @Expose
    @SerializedName("creditBalanceAfter")
    @Nullable
    private Double creditBalanceAfter;
    @Expose
    @SerializedName("creditBalance")
    @Nullable
    private Double creditBalance;
    @Expose
    @SerializedName("creditRequired")
    @Nullable
    private Double creditRequired;
    @Expose
    @SerializedName("pendingText")
    @Nullable
    private String pendingText;
    @Expose
    @SerializedName("canUserCancelTheBooking")
    private Boolean canUserCancelTheBooking;
    /**
     * Currency string for this object; each BookedDetails entry also carries its own currency
     * field.
     */
    @Expose
    @SerializedName("currency")
    @Nullable
    private String currency;
    @Expose
    @SerializedName("groupBookingAllowed")
    private Boolean groupBookingAllowed;
    @Expose
    @SerializedName("invalidPaymentOptionMessage")
    @Nullable
    private String invalidPaymentOptionMessage;
    /**
     * Holds up to five optional lines in a BookingConfirmationMessage, and is null when the key is
     * absent.
     */
    @Expose
    @SerializedName("confirmationMessage")
    @Nullable
    private BookingConfirmationMessage confirmationMessage;
    @Expose
    @SerializedName("isTaxable")
    private Boolean isTaxable;
    @Expose
    @SerializedName("paymentOptions")
    private List<String> paymentOptions = new ArrayList<>();
    /**
     * Tax and voucher are nested objects from this package, each null when its key is absent.
     */
    @Expose
    @SerializedName("tax")
    @Nullable
    private BookingTax tax;
    @Expose
    @SerializedName("voucher")
    @Nullable
    private BookingVoucher voucher;

    @Nullable
    public List<String> getAvailabilities() {
        return availabilities;
    }

    @Nullable
    public List<BookedDetails> getBookedDetails() {
        return bookedDetails;
    }

    /**
     * Returns the boxed flag as it is, so null, true and false are three distinct states.
     */
    public Boolean getCanUserCancelTheBooking() {
        return canUserCancelTheBooking;
    }

    @Nullable
    public BookingConfirmationMessage getConfirmationMessage() {
        return confirmationMessage;
    }

    @Nullable
    public Double getCoursePrice() {
        return coursePrice;
    }

    @Nullable
    public Double getCreditBalance() {
        return creditBalance;
    }

    @Nullable
    public Double getCreditBalanceAfter() {
        return creditBalanceAfter;
    }

    @Nullable
    public Double getCreditRequired() {
        return creditRequired;
    }

    @Nullable
    public Double getCreditUsed() {
        return creditUsed;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    public Boolean getGroupBookingAllowed() {
        return groupBookingAllowed;
    }

    @Nullable
    public String getInvalidPaymentOptionMessage() {
        return invalidPaymentOptionMessage;
    }

    public List<String> getPaymentOptions() {
        return paymentOptions;
    }

    @Nullable
    public Double getPendingAmount() {
        return pendingAmount;
    }

    @Nullable
    public String getPendingText() {
        return pendingText;
    }

    @Nullable
    public BookingTax getTax() {
        return tax;
    }

    /**
     * Getter for isTaxable, with the "is" dropped from the accessor name. The boxed return can be
     * null.
     */
    public Boolean getTaxable() {
        return isTaxable;
    }

    @Nullable
    public BookingVoucher getVoucher() {
        return voucher;
    }

    public void setAvailabilities(@Nullable List<String> availabilities) {
        this.availabilities = availabilities;
    }

    public void setBookedDetails(@Nullable List<BookedDetails> bookedDetails) {
        this.bookedDetails = bookedDetails;
    }

    public void setCanUserCancelTheBooking(Boolean canUserCancelTheBooking) {
        this.canUserCancelTheBooking = canUserCancelTheBooking;
    }

    public void setConfirmationMessage(@Nullable BookingConfirmationMessage confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setCoursePrice(@Nullable Double coursePrice) {
        this.coursePrice = coursePrice;
    }

    public void setCreditBalance(@Nullable Double creditBalance) {
        this.creditBalance = creditBalance;
    }

    public void setCreditBalanceAfter(@Nullable Double creditBalanceAfter) {
        this.creditBalanceAfter = creditBalanceAfter;
    }

    public void setCreditRequired(@Nullable Double creditRequired) {
        this.creditRequired = creditRequired;
    }

    public void setCreditUsed(@Nullable Double creditUsed) {
        this.creditUsed = creditUsed;
    }

    public void setCurrency(@Nullable String currency) {
        this.currency = currency;
    }

    public void setGroupBookingAllowed(Boolean groupBookingAllowed) {
        this.groupBookingAllowed = groupBookingAllowed;
    }

    public void setInvalidPaymentOptionMessage(@Nullable String invalidPaymentOptionMessage) {
        this.invalidPaymentOptionMessage = invalidPaymentOptionMessage;
    }

    public void setPaymentOptions(List<String> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void setPendingAmount(@Nullable Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setPendingText(@Nullable String pendingText) {
        this.pendingText = pendingText;
    }

    public void setTax(@Nullable BookingTax tax) {
        this.tax = tax;
    }

    public void setTaxable(Boolean taxable) {
        isTaxable = taxable;
    }

    public void setVoucher(@Nullable BookingVoucher voucher) {
        this.voucher = voucher;
    }
}

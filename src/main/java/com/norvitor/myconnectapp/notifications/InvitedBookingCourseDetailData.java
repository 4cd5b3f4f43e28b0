/*
 * Carries the pricing and credit figures for a course booking as parsed by Gson, together with
 * nested tax, confirmation-message and voucher objects. Every amount is a boxed Double, so a key
 * missing from the JSON leaves the field null rather than 0. Code that unboxes one to a double
 * must check for null first, or it throws NullPointerException. It reaches the rest of the code
 * only as the data field of InvitedBookingCourseDetailResponse. The accessors only store and
 * return values; no figure here is computed from another or checked against another.
 */
package com.norvitor.myconnectapp.notifications;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.CourseDetail.BookingConfirmationMessage;
import com.norvitor.myconnectapp.model.CourseDetail.BookingTax;
import com.norvitor.myconnectapp.model.CourseDetail.BookingVoucher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvitedBookingCourseDetailData {

    /**
     * Boxed so that "absent" (null) stays distinct from a real 0.0 price.
     */
    @SerializedName("coursePrice")
    @Expose
    @Nullable
    private Double coursePrice;
    /**
     * Stored exactly as received; nothing in this class checks it against the other credit fields.
     */
    @SerializedName("creditUsed")
    @Expose
    @Nullable
    private Double creditUsed;
    /**
     * Null when the server sends no message; the value is kept as received.
     */
    @SerializedName("invalidPaymentOptionMessage")
    @Expose
    @Nullable
    private String invalidPaymentOptionMessage;
    @SerializedName("totalCreditToPay")
    @Expose
    @Nullable
    private Double totalCreditToPay;
    @SerializedName("creditRequired")
    @Expose
    @Nullable
    private Double creditRequired;
    /**
     * The balance and balance-after values are independent fields; no subtraction or other
     * consistency check happens here.
     */
    @SerializedName("creditBalance")
    @Expose
    @Nullable
    private Double creditBalance;
    @SerializedName("creditBalanceAfter")
    @Expose
    @Nullable
    private Double creditBalanceAfter;
    @SerializedName("pendingAmount")
    @Expose
    @Nullable
    private Double pendingAmount;
    @SerializedName("pendingText")
    @Expose
    @Nullable
    private String pendingText;
    /**
     * A plain string as sent; no format or currency-code validation is done.
     */
    @SerializedName("currency")
    @Expose
    @Nullable
    private String currency;
    @SerializedName("isTaxable")
    @Expose
    private Boolean isTaxable;
    /**
     * Deserialized into BookingTax from a nested JSON object; null when the key is missing.
     */
    @SerializedName("tax")
    @Expose
    @Nullable
    private BookingTax tax;
    @SerializedName("confirmationMessage")
    @Expose
    @Nullable
    private BookingConfirmationMessage confirmationMessage;
    /**
     * Deserialized into BookingVoucher; null when the booking has no voucher key.
     */
    @SerializedName("voucher")
    @Expose
    @Nullable
    private BookingVoucher voucher;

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

    @Nullable
    public String getInvalidPaymentOptionMessage() {
        return invalidPaymentOptionMessage;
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
     * The getter and setter are named getTaxable and setTaxable but map to the isTaxable field.
     */
    public Boolean getTaxable() {
        return isTaxable;
    }

    @Nullable
    public Double getTotalCreditToPay() {
        return totalCreditToPay;
    }

    @Nullable
    public BookingVoucher getVoucher() {
        return voucher;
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

    public void setInvalidPaymentOptionMessage(@Nullable String invalidPaymentOptionMessage) {
        this.invalidPaymentOptionMessage = invalidPaymentOptionMessage;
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

    public void setTotalCreditToPay(@Nullable Double totalCreditToPay) {
        this.totalCreditToPay = totalCreditToPay;
    }

    public void setVoucher(@Nullable BookingVoucher voucher) {
        this.voucher = voucher;
    }

}

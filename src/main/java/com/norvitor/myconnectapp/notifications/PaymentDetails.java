/*
 * Holds the payment breakdown for a course booking: price and currency, credit used and required,
 * the pending amount with its text, the credit balance before and after, tax details, a taxable
 * flag and a confirmation message. Each field carries @Expose, so a Gson instance set to honor
 * that annotation reads and writes all of them. With no @SerializedName here, Gson's default
 * naming policy uses the Java field names as written for the JSON keys. Getters return whatever
 * was last stored; nothing is derived or checked.
 */
package com.norvitor.myconnectapp.notifications;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.CourseDetail.BookingConfirmationMessage;
import com.norvitor.myconnectapp.model.CourseDetail.BookingTax;
import com.google.gson.annotations.Expose;

public class PaymentDetails {

    @Expose
    @Nullable
    private BookingConfirmationMessage confirmationMessage;
    @Expose
    @Nullable
    private String currency;
    @Expose
    @Nullable
    private Double coursePrice;
    @Expose
    @Nullable
    private Double creditUsed;
    @Expose
    @Nullable
    private Double creditRequired;
    @Expose
    @Nullable
    private Double pendingAmount;
    @Expose
    @Nullable
    private String pendingText;
    @Expose
    @Nullable
    private Double creditBalance;
    @Expose
    @Nullable
    private Double creditBalanceAfter;

    @Expose
    @Nullable
    private BookingTax tax;

    @Expose
    private Boolean isTaxable;

    public Boolean getTaxable() {
        return isTaxable;
    }

    public void setTaxable(Boolean taxable) {
        isTaxable = taxable;
    }

    @Nullable
    public BookingTax getTax() {
        return tax;
    }

    public void setTax(@Nullable BookingTax tax) {
        this.tax = tax;
    }

    @Nullable
    public BookingConfirmationMessage getConfirmationMessage() {
        return confirmationMessage;
    }

    public void setConfirmationMessage(@Nullable BookingConfirmationMessage confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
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
    public String getCurrency() {
        return currency;
    }

    @Nullable
    public Double getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(@Nullable Double coursePrice) {
        this.coursePrice = coursePrice;
    }

    @Nullable
    public Double getCreditUsed() {
        return creditUsed;
    }

    public void setCreditUsed(@Nullable Double creditUsed) {
        this.creditUsed = creditUsed;
    }

    @Nullable
    public Double getCreditRequired() {
        return creditRequired;
    }

    public void setCreditRequired(@Nullable Double creditRequired) {
        this.creditRequired = creditRequired;
    }

    public void setPendingAmount(@Nullable Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setPendingText(@Nullable String pendingText) {
        this.pendingText = pendingText;
    }

    public void setCurrency(@Nullable String currency) {
        this.currency = currency;
    }

    public @Nullable
    Double getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(@Nullable Double creditBalance) {
        this.creditBalance = creditBalance;
    }

    public @Nullable
    Double getCreditBalanceAfter() {
        return creditBalanceAfter;
    }

    public void setCreditBalanceAfter(@Nullable Double creditBalanceAfter) {
        this.creditBalanceAfter = creditBalanceAfter;
    }

}

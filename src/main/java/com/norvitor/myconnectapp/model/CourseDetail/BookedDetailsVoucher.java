/*
 * Gson model for the object under a booked entry's "voucher" key. It declares a subset of the JSON
 * keys used by BookedDetails, from "_id" to "taxableAmount", each as a nullable field. Its own
 * "voucher" key, however, maps to a Boolean. Fields are private and are filled by Gson through
 * reflection.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookedDetailsVoucher {

    @Expose
    @SerializedName("_id")
    @Nullable
    private String _id;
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
    @SerializedName("isInvited")
    @Nullable
    private Boolean isInvited;
    @Expose
    @SerializedName("taxableAmount")
    @Nullable
    private Double taxableAmount;
    /**
     * A Boolean here, unlike BookedDetails, where "voucher" is an object of this class.
     */
    @Expose
    @SerializedName("voucher")
    @Nullable
    private Boolean voucher;
}

/*
 * Gson model for the voucher result attached to course booking details: its id, code, discount
 * amount, a validity flag and a message. Values are stored as given. This class applies no
 * discount and checks nothing, so a null isValid is distinct from false.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingVoucher {
    @Expose
    @SerializedName("_id")
    @Nullable
    private String _id;
    @Expose
    @SerializedName("code")
    @Nullable
    private String code;
    @Expose
    @SerializedName("discountAmount")
    @Nullable
    private Double discountAmount;
    /**
     * Read through getValid and written through setValid, because the accessors drop the "is"
     * prefix used by the field and the JSON key.
     */
    @Expose
    @SerializedName("isValid")
    @Nullable
    private Boolean isValid;
    @Expose
    @SerializedName("message")
    @Nullable
    private String message;

    @Nullable
    public String getCode() {
        return code;
    }

    /**
     * Returns null, not zero, when no discount amount came back.
     */
    public Double getDiscountAmount() {
        return discountAmount;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public Boolean getValid() {
        return isValid;
    }

    @Nullable
    public String get_id() {
        return _id;
    }

    public void setCode(@Nullable String code) {
        this.code = code;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    public void setValid(@Nullable Boolean valid) {
        isValid = valid;
    }

    public void set_id(@Nullable String _id) {
        this._id = _id;
    }
}

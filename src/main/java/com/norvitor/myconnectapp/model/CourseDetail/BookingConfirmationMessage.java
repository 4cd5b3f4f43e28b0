/*
 * Holds up to five text lines of a booking confirmation, mapped one-to-one from the JSON keys
 * "line1" to "line5". Each line is independent and may be null, and a later line can be present
 * while an earlier one is missing. Callers must therefore handle each null separately. Nothing
 * here joins or orders the lines beyond their field names.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingConfirmationMessage {
    @Expose
    @SerializedName("line1")
    @Nullable
    private String line1;
    @Expose
    @SerializedName("line2")
    @Nullable
    private String line2;
    @Expose
    @SerializedName("line3")
    @Nullable
    private String line3;
    @Expose
    @SerializedName("line4")
    @Nullable
    private String line4;
    @Expose
    @SerializedName("line5")
    @Nullable
    private String line5;

    /**
     * Returns null when "line1" was absent or null in the JSON, and the same holds for the other
     * four getters.
     */
    @Nullable
    public String getLine1() {
        return line1;
    }

    @Nullable
    public String getLine2() {
        return line2;
    }

    @Nullable
    public String getLine3() {
        return line3;
    }

    @Nullable
    public String getLine4() {
        return line4;
    }

    @Nullable
    public String getLine5() {
        return line5;
    }

    public void setLine1(@Nullable String line1) {
        this.line1 = line1;
    }

    public void setLine2(@Nullable String line2) {
        this.line2 = line2;
    }

    public void setLine3(@Nullable String line3) {
        this.line3 = line3;
    }

    public void setLine4(@Nullable String line4) {
        this.line4 = line4;
    }

    public void setLine5(@Nullable String line5) {
        this.line5 = line5;
    }
}

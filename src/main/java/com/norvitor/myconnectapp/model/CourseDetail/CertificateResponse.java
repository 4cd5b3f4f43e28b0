/*
 * Gson model for a certificate call: the "certificate" string and a "success" flag. The flag
 * defaults to false when its key is missing, because it is a primitive.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertificateResponse {
    @Expose
    @SerializedName("certificate")
    private String certificate;
    @Expose
    @SerializedName("success")
    private boolean success;

    public String getCertificate() {
        return certificate;
    }

    /**
     * getSuccess and isSuccess both return the same field.
     */
    public boolean getSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

/*
 * Maps one recommended job object from JSON through Gson, where each field takes the value of its
 * SerializedName key and the nested extra object is parsed into an Extra in the same pass. The
 * class does no validation or conversion: salaries stay strings and keys absent from the JSON
 * leave fields null. The setters only overwrite fields, so an instance can also be built by hand
 * and serialized back under the same keys.
 */
package com.norvitor.myconnectapp.model.RecommendedJob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedJobList {
    @Expose
    @SerializedName("currency")
    private String currency;
    /**
     * This is null when the response has no extra object, so check it before calling the getters
     * of Extra.
     */
    @Expose
    @SerializedName("extra")
    private Extra extra;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("maxSalary")
    private String maxSalary;
    /**
     * minSalary and maxSalary are separate strings with no ordering check between them, so
     * comparing them needs parsing first.
     */
    @Expose
    @SerializedName("minSalary")
    private String minSalary;
    @Expose
    @SerializedName("positionTitle")
    private String positionTitle;
    @Expose
    @SerializedName("recruiter")
    private String recruiter;
    @Expose
    @SerializedName("recruiterLogo")
    private String recruiterLogo;
    @Expose
    @SerializedName("salaryPeriod")
    private String salaryPeriod;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * The JSON key is _id while the Java name is id, so renaming the field is harmless but
     * changing the annotation breaks the mapping.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    /**
     * This is read from the camel-case key mobileThumbnail, and the snake-case name appears only
     * in Java.
     */
    @Expose
    @SerializedName("mobileThumbnail")
    private String mobile_thumbnail;



    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }

    public void setMobile_thumbnail(String mobile_thumbnail) {
        this.mobile_thumbnail = mobile_thumbnail;
    }

    public String getCurrency() {
        return currency;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getImage() {
        return image;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public String getRecruiter() {
        return recruiter;
    }

    public String getRecruiterLogo() {
        return recruiterLogo;
    }

    public String getSalaryPeriod() {
        return salaryPeriod;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public void setRecruiter(String recruiter) {
        this.recruiter = recruiter;
    }

    public void setRecruiterLogo(String recruiterLogo) {
        this.recruiterLogo = recruiterLogo;
    }

    public void setSalaryPeriod(String salaryPeriod) {
        this.salaryPeriod = salaryPeriod;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}

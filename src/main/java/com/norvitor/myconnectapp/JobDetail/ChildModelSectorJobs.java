/*
 * Holds one job listing as Gson maps it from JSON. Each field takes the key named in its
 * @SerializedName and may be null when that key is absent. The constructor fills every field
 * except extra, which is set only by Gson or setExtra. The getters and setters read and replace
 * single fields with no checks or conversion. It carries the same listing fields as Jobs but has
 * no sector.
 */
package com.norvitor.myconnectapp.JobDetail;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.RecommendedJob.Extra;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChildModelSectorJobs {

    @SerializedName("type")
    @Expose
    @Nullable
    private String type;

    @SerializedName("positionTitle")
    @Expose
    @Nullable
    private String positionTitle;

    @SerializedName("jobDescription")
    @Expose
    @Nullable
    private String jobDescription;

    @SerializedName("recruiter")
    @Expose
    @Nullable
    private String recruiter;

    @SerializedName("recruiterLogo")
    @Expose
    @Nullable
    private String recruiterLogo;

    /**
     * Salaries and currency arrive as strings, so any range check or sort has to parse them first.
     * A missing or non-numeric value stays a plain string here.
     */
    @SerializedName("minSalary")
    @Expose
    @Nullable
    private String minSalary;

    @SerializedName("maxSalary")
    @Expose
    @Nullable
    private String maxSalary;

    @SerializedName("currency")
    @Expose
    @Nullable
    private String currency;

    @SerializedName("salaryPeriod")
    @Expose
    @Nullable
    private String salaryPeriod;

    /**
     * The JSON key is mobileThumbnail, while the field and its accessors use the underscored name.
     * Renaming the field does not change parsing, but changing the key string does.
     */
    @SerializedName("mobileThumbnail")
    @Expose
    @Nullable
    private String mobile_thumbnail;

    @SerializedName("image")
    @Expose
    @Nullable
    private String image;

    /**
     * Filled from the JSON key _id, not id.
     */
    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;

    @SerializedName("jobLink")
    @Expose
    @Nullable
    private String jobLink;

    /**
     * Not a constructor parameter, so an instance made with the constructor has a null extra until
     * setExtra is called.
     */
    @SerializedName("extra")
    @Expose
    @Nullable
    private Extra extra;

    @SerializedName("city")
    @Expose
    @Nullable
    private String city;

    @SerializedName("country")
    @Expose
    @Nullable
    private String country;

    @SerializedName("address")
    @Expose
    @Nullable
    private String address;

    /**
     * Takes sixteen String parameters in a fixed order. Because they all share a type, passing two
     * in swapped order compiles and silently stores them in the wrong fields. Gson does not need
     * this constructor; it allocates the object and writes the fields directly.
     */
    public ChildModelSectorJobs(@Nullable String type, @Nullable String positionTitle, @Nullable String jobDescription, @Nullable String recruiter, @Nullable String recruiterLogo, @Nullable String minSalary, @Nullable String maxSalary, @Nullable String currency, @Nullable String salaryPeriod, @Nullable String mobile_thumbnail, @Nullable String image, @Nullable String id, @Nullable String jobLink, @Nullable String city, @Nullable String country, @Nullable String address) {
        this.type = type;
        this.positionTitle = positionTitle;
        this.jobDescription = jobDescription;
        this.recruiter = recruiter;
        this.recruiterLogo = recruiterLogo;
        this.minSalary = minSalary;
        this.maxSalary = maxSalary;
        this.currency = currency;
        this.salaryPeriod = salaryPeriod;
        this.mobile_thumbnail = mobile_thumbnail;
        this.image = image;
        this.id = id;
        this.jobLink = jobLink;
        this.city = city;
        this.country = country;
        this.address = address;
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    /**
     * Returns null for a constructor-made object unless setExtra was called, or for a parsed one
     * unless Gson found an extra key.
     */
    @Nullable
    public Extra getExtra() {
        return extra;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    @Nullable
    public String getJobDescription() {
        return jobDescription;
    }

    @Nullable
    public String getJobLink() {
        return jobLink;
    }

    @Nullable
    public String getMaxSalary() {
        return maxSalary;
    }

    @Nullable
    public String getMinSalary() {
        return minSalary;
    }

    @Nullable
    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }

    @Nullable
    public String getPositionTitle() {
        return positionTitle;
    }

    @Nullable
    public String getRecruiter() {
        return recruiter;
    }

    @Nullable
    public String getRecruiterLogo() {
        return recruiterLogo;
    }

    @Nullable
    public String getSalaryPeriod() {
        return salaryPeriod;
    }

    @Nullable
    public String getType() {
        return type;
    }

    /**
     * Setters store the value as given, including null, and do no validation.
     */
    public void setAddress(@Nullable String address) {
        this.address = address;
    }

    public void setCity(@Nullable String city) {
        this.city = city;
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
    }

    public void setCurrency(@Nullable String currency) {
        this.currency = currency;
    }

    /**
     * The only way besides Gson to fill extra, since the constructor leaves it null.
     */
    public void setExtra(@Nullable Extra extra) {
        this.extra = extra;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    public void setJobDescription(@Nullable String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setJobLink(@Nullable String jobLink) {
        this.jobLink = jobLink;
    }

    public void setMaxSalary(@Nullable String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMinSalary(@Nullable String minSalary) {
        this.minSalary = minSalary;
    }

    public void setMobile_thumbnail(@Nullable String mobile_thumbnail) {
        this.mobile_thumbnail = mobile_thumbnail;
    }

    public void setPositionTitle(@Nullable String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public void setRecruiter(@Nullable String recruiter) {
        this.recruiter = recruiter;
    }

    public void setRecruiterLogo(@Nullable String recruiterLogo) {
        this.recruiterLogo = recruiterLogo;
    }

    public void setSalaryPeriod(@Nullable String salaryPeriod) {
        this.salaryPeriod = salaryPeriod;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }
}

/*
 * Holds one job listing as Gson reads it from JSON. Each field is taken from the key in its
 * @SerializedName and left null when that key is missing. With no explicit constructor, fields are
 * filled only by Gson or through the setters, and nothing is validated or converted. It matches
 * ChildModelSectorJobs field for field and adds a nested Sector.
 */
package com.norvitor.myconnectapp.JobDetail;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.RecommendedJob.Extra;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Jobs {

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
     * Salary values stay strings as received; parse them before comparing or formatting amounts.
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
     * Parsed from the JSON key mobileThumbnail, while the Java name keeps an underscore.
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
     * Read from the JSON key _id.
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
     * A nested JSON object deserialized into Sector; null when the listing has no sector key.
     */
    @SerializedName("sector")
    @Expose
    @Nullable
    private Sector sector;

    /**
     * The same Extra type that ChildModelSectorJobs holds.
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

    /**
     * Returns the stored Sector reference itself, so changes made to that object are seen through
     * this Jobs instance.
     */
    @Nullable
    public Sector getSector() {
        return sector;
    }

    @Nullable
    public String getType() {
        return type;
    }

    /**
     * Setters replace the value as given, including null, with no checks.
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

    /**
     * Stores the reference as given, so later changes to that Sector show through getSector.
     */
    public void setSector(@Nullable Sector sector) {
        this.sector = sector;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }
}

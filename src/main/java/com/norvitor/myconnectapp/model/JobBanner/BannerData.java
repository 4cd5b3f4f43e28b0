/*
 * Holds one banner's job details as Gson parses them from a JSON object. Each field is filled by
 * reflection from the key named in its @SerializedName, and plain getters and setters hand most of
 * them to the rest of the app. Nothing is computed or checked here, so whatever the server sends,
 * including null or an absent key, reaches callers unchanged.
 */
package com.norvitor.myconnectapp.model.JobBanner;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.model.Recommended.Category;
import com.norvitor.myconnectapp.model.RecommendedJob.Extra;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerData {
    @Expose
    @SerializedName("category")
    private Category category;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("extra")
    private Extra extra;
    /**
     * The JSON key is "_id", not "id". Changing the annotation value would leave this null when
     * the server sends "_id".
     */
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Salaries are kept as text exactly as received, and a caller comparing or summing them must
     * parse them first. A JSON number such as 5000 still lands here as the string "5000", because
     * Gson's String adapter accepts numbers.
     */
    @Expose
    @SerializedName("maxSalary")
    private String maxSalary;
    @Expose
    @SerializedName("minSalary")
    private String minSalary;
    /**
     * This field reads the snake_case key "mobile_thumbnail", whereas JobBannerList and
     * RecommendedJobPinned read "mobileThumbnail". Code copying values between these types must
     * keep each key as it is.
     */
    @Expose
    @SerializedName("mobile_thumbnail")
    private String mobile_thumbnail;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("positionTitle")
    private String positionTitle;
    @Expose
    @SerializedName("preview_video_url")
    private String preview_video_url;
    @Expose
    @SerializedName("recruiter")
    private String recruiter;
    @Expose
    @SerializedName("recruiterLogo")
    private String recruiterLogo;
    @Expose
    @SerializedName("salaryPeriod")
    private String salaryPeriod;
    @Nullable
    @Expose
    @SerializedName("location")
    private String location;
    @Nullable
    @Expose
    @SerializedName("template")
    private String template;
    @Nullable
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Nullable
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Category and Extra are nested JSON objects that Gson builds as their own types. A missing
     * key gives null, not an empty object.
     */
    public Category getCategory() {
        return category;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getId() {
        return id;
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

    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }

    public String getName() {
        return name;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public String getPreview_video_url() {
        return preview_video_url;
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

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setMobile_thumbnail(String mobile_thumbnail) {
        this.mobile_thumbnail = mobile_thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public void setPreview_video_url(String preview_video_url) {
        this.preview_video_url = preview_video_url;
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

    /**
     * Callers must check the result for null, since the server may omit "template".
     */
    @Nullable
    public String getTemplate() {
        return template;
    }

    public void setTemplate(@Nullable String template) {
        this.template = template;
    }
}

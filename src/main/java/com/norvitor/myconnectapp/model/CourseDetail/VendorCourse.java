/*
 * Describes a third-party vendor course: the vendor name and category as strings, a Boolean
 * choosing whether the vendor template applies, and the template itself as a nested
 * VendorCourseTemplate.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.reactivex.annotations.Nullable;

public class VendorCourse {

    public VendorCourse() {
    }

    @Expose
    @SerializedName("vendor_name")
    private String vendor_name;

    /**
     * This field is marked nullable through the RxJava annotation imported above; as a Boolean
     * wrapper it reads null when the key is absent, and unboxing it without a check throws.
     */
    @Expose
    @SerializedName("use_vendor_template")
    @Nullable
    private Boolean use_vendor_template;

    @Expose
    @SerializedName("vendor_category")
    private String vendor_category;
    /**
     * The template stays null when its key is missing, so callers of getTemplate check it before
     * reading from it.
     */
    @Expose
    @SerializedName("template")
    private VendorCourseTemplate template;


    public String getVendor_name() {
        return vendor_name;
    }

    public Boolean getUse_vendor_template() {
        return use_vendor_template;
    }

    public String getVendor_category() {
        return vendor_category;
    }
    public VendorCourseTemplate getTemplate() {
        return template;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    public void setUse_vendor_template(Boolean use_vendor_template) {
        this.use_vendor_template = use_vendor_template;
    }

    public void setVendor_category(String vendor_category) {
        this.vendor_category = vendor_category;
    }

    public void setTemplate(VendorCourseTemplate template) {
        this.template = template;
    }
}

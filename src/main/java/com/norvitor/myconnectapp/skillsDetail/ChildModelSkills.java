/*
 * Holds one skill course, either as Gson reads it from JSON or as the nine-argument constructor
 * builds it. Every field has a getter and a setter except count, which has only a getter.
 * SkillCourse extends this class without adding anything.
 */
package com.norvitor.myconnectapp.skillsDetail;

import com.norvitor.myconnectapp.model.Recommended.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChildModelSkills {
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("mobile_thumbnail")
    @Expose
    private String mobile_thumbnail;

    /**
     * The JSON key "category_name" is read as a whole Category object, not as a string.
     */
    @SerializedName("category_name")
    @Expose
    private Category category;

    @SerializedName("template")
    @Expose
    private String template;

    /**
     * count carries no SerializedName or Expose annotation and has no setter; of the two
     * constructors, only the nine-argument one assigns it.
     */
    private Integer count;

    /**
     * No-argument constructor for Gson; every field stays null until it is parsed or set.
     */
    public ChildModelSkills() {
    }

    /**
     * The arguments are stored in the order given; count may be null, since getCount returns an
     * Integer.
     */
    public ChildModelSkills(String id, String name, String description, String duration, String image, String mobile_thumbnail, Category category, String template, Integer count) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.duration = duration;
        this.image = image;
        this.mobile_thumbnail = mobile_thumbnail;
        this.category = category;
        this.template = template;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile_thumbnail() {
        return mobile_thumbnail;
    }

    public void setMobile_thumbnail(String mobile_thumbnail) {
        this.mobile_thumbnail = mobile_thumbnail;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * Returns null for objects made with the empty constructor, so unboxing the result into an int
     * throws NullPointerException.
     */
    public Integer getCount() {
        return count;
    }
}

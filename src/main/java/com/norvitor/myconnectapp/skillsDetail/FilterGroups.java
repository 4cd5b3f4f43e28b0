/*
 * Holds one filter group that Gson decodes from the JSON keys "_id", "name", "description",
 * "numOfCourses" and "learning_topic". Unlike FilterCategories it has no image field. A checked
 * flag with no JSON key sits beside the decoded data to carry selection state, and the rest are
 * plain accessors.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterGroups {

    /**
     * Primitive boolean, so unlike the Boolean flag in FilterCategories it can never be null, and
     * it reads false until setChecked changes it.
     */
    boolean checked = false;

    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;

    @SerializedName("name")
    @Expose
    @Nullable
    private String name;

    @SerializedName("description")
    @Expose
    @Nullable
    private String description;


    /**
     * Sits between the field declarations but reads the same checked flag that setChecked writes.
     */
    public boolean getChecked() {
        return checked;
    }

    @SerializedName("numOfCourses")
    @Expose
    @Nullable
    private String numOfCourses;

    @SerializedName("learning_topic")
    @Expose
    @Nullable
    private SubSectionLearningTopic mSubSectionLearningTopic;


    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getNumOfCourses() {
        return numOfCourses;
    }

    @Nullable
    public SubSectionLearningTopic getmSubSectionLearningTopic() {
        return mSubSectionLearningTopic;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setNumOfCourses(@Nullable String numOfCourses) {
        this.numOfCourses = numOfCourses;
    }

    public void setmSubSectionLearningTopic(@Nullable SubSectionLearningTopic mSubSectionLearningTopic) {
        this.mSubSectionLearningTopic = mSubSectionLearningTopic;
    }
}

/*
 * Pairs one subsection (JSON key "subsection") with its course list (key "courses", a
 * SkillCourseList). It also holds an expandable flag with no JSON key for display state.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubSectionCourse {

    /**
     * A Boolean wrapper that starts false through the implicit constructor. setExpandable(null) is
     * accepted, and getExpandable() then returns null.
     */
    Boolean expandable = false;

    @SerializedName("subsection")
    @Expose
    @Nullable
    private SubSection mSubSection;

    @SerializedName("courses")
    @Expose
    @Nullable
    private SkillCourseList mSkillCourseList;

    public Boolean getExpandable() {
        return expandable;
    }

    @Nullable
    public SkillCourseList getmSkillCourseList() {
        return mSkillCourseList;
    }

    @Nullable
    public SubSection getmSubSection() {
        return mSubSection;
    }

    public void setExpandable(Boolean expandable) {
        this.expandable = expandable;
    }

    public void setmSkillCourseList(@Nullable SkillCourseList mSkillCourseList) {
        this.mSkillCourseList = mSkillCourseList;
    }

    public void setmSubSection(@Nullable SubSection mSubSection) {
        this.mSubSection = mSubSection;
    }
}

/*
 * Holds courses that Gson decodes from a "count" value and a "data" array of ChildModelSkills.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SkillCourseList {


    @SerializedName("count")
    @Expose
    @Nullable
    private Integer count;

    /**
     * Starts as an empty list through the implicit no-arg constructor, so it stays empty rather
     * than null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ChildModelSkills> mSkillCourses =  new ArrayList<>();

    @Nullable
    public Integer getCount() {
        return count;
    }


    public ArrayList<ChildModelSkills> getmSkillCourses() {
        return mSkillCourses;
    }

    public void setCount(@Nullable Integer count) {
        this.count = count;
    }


    public void setmSkillCourses(ArrayList<ChildModelSkills> mSkillCourses) {
        this.mSkillCourses = mSkillCourses;
    }
}

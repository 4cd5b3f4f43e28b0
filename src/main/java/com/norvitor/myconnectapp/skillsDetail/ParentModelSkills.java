/*
 * Models a parent entry in a skills list: an id and a name (JSON keys "_id" and "name"), a topic
 * name, a count and a selected flag. Child data is kept either as a list of ChildModelSkills or as
 * a single ChildModelSkills. The two child fields are independent, and no code here keeps them in
 * step.
 */
package com.norvitor.myconnectapp.skillsDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParentModelSkills {

    /**
     * Primitive, so it starts false and never holds null.
     */
    @Expose
    @Nullable
    private boolean selected;

    @SerializedName("_id")
    @Expose
    @Nullable
    private String id;

    @SerializedName("name")
    @Expose
    @Nullable
    private String name;

    @Expose
    @Nullable
    private String topicName;
    @Expose
    @Nullable
    private int count;
    @Expose
    @Nullable
    private ArrayList<ChildModelSkills> mChildModel;
    @Expose
    @Nullable
    private ChildModelSkills childModel;

    /**
     * Sets four fields. selected stays false and both child fields stay null until their setters
     * run.
     */
    public ParentModelSkills(@Nullable String id, @Nullable String name, @Nullable String topicName, int count) {
        this.id = id;
        this.name = name;
        this.topicName = topicName;
        this.count = count;
    }

    @Nullable
    public ChildModelSkills getChildModel() {
        return childModel;
    }

    public int getCount() {
        return count;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    @Nullable
    public String getTopicName() {
        return topicName;
    }

    /**
     * Returns the stored list object itself, so changes made through it show in this instance.
     */
    @Nullable
    public ArrayList<ChildModelSkills> getmChildModel() {
        return mChildModel;
    }

    public void setChildModel(@Nullable ChildModelSkills childModel) {
        this.childModel = childModel;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTopicName(@Nullable String topicName) {
        this.topicName = topicName;
    }

    public void setmChildModel(@Nullable ArrayList<ChildModelSkills> mChildModel) {
        this.mChildModel = mChildModel;
    }
}

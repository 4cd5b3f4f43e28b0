/*
 * Describes one invitation entry: the invited learner as a nested Learners object, its _id, and
 * three Boolean status flags for invited, accepted and revoked. All five fields are nullable and
 * stay null until Gson or a setter fills them.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvitedLearners {

    /**
     * The flags use the Boolean wrapper, so an absent key yields null rather than false, and
     * unboxing one without a null check throws a NullPointerException.
     */
    @SerializedName("isAccepted")
    @Expose
    @Nullable
    private Boolean isAccepted;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @SerializedName("_id")
    @Expose
    @Nullable
    private String _id;



    @Nullable
    public Boolean getAccepted() {
        return isAccepted;
    }

    public void setAccepted(@Nullable Boolean accepted) {
        isAccepted = accepted;
    }

    @SerializedName("isInvited")
    @Expose
    @Nullable
    private Boolean isInvited;

    @Nullable
    public Boolean getInvited() {
        return isInvited;
    }

    public void setInvited(@Nullable Boolean invited) {
        isInvited = invited;
    }

    @SerializedName("isRevoked")
    @Expose
    @Nullable
    private Boolean isRevoked;

    @Nullable
    public Boolean getRevoked() {
        return isRevoked;
    }

    public void setRevoked(@Nullable Boolean revoked) {
        isRevoked = revoked;
    }

    @SerializedName("learner")
    @Expose
    @Nullable
    private Learners learner;

    @Nullable
    public Learners getLearner() {
        return learner;
    }


    public void setLearner(@Nullable Learners learner) {
        this.learner = learner;
    }
}

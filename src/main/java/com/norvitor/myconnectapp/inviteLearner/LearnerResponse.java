/*
 * Gson model for a learner-list reply: a message, a success flag and a list of
 * ParticipantsLearners.
 */
package com.norvitor.myconnectapp.inviteLearner;

import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LearnerResponse {

    @Expose
    @SerializedName("message")
    private String mMessage;

    /**
     * JSON "success" becomes this primitive, read through getStatus; a missing key leaves it
     * false.
     */
    @Expose
    @SerializedName("success")
    private boolean mStatus;

    @SerializedName("learners")
    @Expose
    private List<ParticipantsLearners> mLearners = new ArrayList<>();

    public boolean getStatus() {
        return mStatus;
    }

    public List<ParticipantsLearners> getmLearners() {
        return mLearners;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public void setmLearners(List<ParticipantsLearners> mLearners) {
        this.mLearners = mLearners;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}

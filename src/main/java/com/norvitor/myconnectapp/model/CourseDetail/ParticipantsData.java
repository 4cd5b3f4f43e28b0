/*
 * Groups course participants into invited, accepted and rejected lists of ParticipantsLearners,
 * each read by Gson from the key of the same name.
 */
package com.norvitor.myconnectapp.model.CourseDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsData {

    /**
     * Each list starts empty, and because the implicit no-argument constructor runs these
     * initializers, a missing key leaves an empty list; an explicit JSON null or a null passed to
     * a setter still replaces it with null.
     */
    @SerializedName("invited")
    @Expose
    @Nullable
    private List<ParticipantsLearners> mInvited = new ArrayList<>();

    @Nullable
    public List<ParticipantsLearners> getmInvited() {
        return mInvited;
    }

    public void setmInvited(@Nullable List<ParticipantsLearners> mInvited) {
        this.mInvited = mInvited;
    }

    @SerializedName("accepted")
    @Expose
    @Nullable
    private List<ParticipantsLearners> mAccepted = new ArrayList<>();


    @Nullable
    public List<ParticipantsLearners> getmAccepted() {
        return mAccepted;
    }

    public void setmAccepted(@Nullable List<ParticipantsLearners> mAccepted) {
        this.mAccepted = mAccepted;
    }
    @SerializedName("rejected")
    @Expose
    @Nullable
    private List<ParticipantsLearners> mRejected = new ArrayList<>();

    @Nullable
    public List<ParticipantsLearners> getmRejected() {
        return mRejected;
    }

    public void setmRejected(@Nullable List<ParticipantsLearners> mRejected) {
        this.mRejected = mRejected;
    }
}

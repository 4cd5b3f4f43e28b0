/*
 * Turns a JSON learner-list reply into ParticipantsLearners entries in the activity's
 * invitedLearners, then refreshes the full-list adapter and both tab labels. Every callback
 * dereferences the activity field, so it must be set before subscribing.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.util.Log;
import android.view.View;

import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.utils.Dataholder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;

class LearnersObserver implements Observer<String> {
    /**
     * No constructor assigns this field, so the caller must set it before subscribing; otherwise
     * onSubscribe throws a NullPointerException.
     */
    EditLearnersActivity activity;

    @Override
    public void onSubscribe(Disposable d) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(String s) {
        Log.d("aswin_response", "" + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optBoolean("success")) {
                activity.progressBar.setVisibility(View.GONE);
                // optJSONArray returns null when "learners" is missing. length() then throws, and
                // the catch below only prints the error.
                JSONArray jsonArray = jsonObject.optJSONArray("learners");
                activity.invitedLearners.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ParticipantsLearners data = new ParticipantsLearners();
                    data.set_id(object.optString("_id"));
                    data.setFirstName(object.optString("firstName"));
                    data.setLastName(object.optString("lastName"));
                    data.setProfile_pic(object.optString("profilePic"));
                    activity.invitedLearners.add(data);
                }
                activity.learnerAdapter.notifyDataSetChanged();
                activity.acceptedTab.setText("Accepted (" + Dataholder.mAcceptedList.size() + ")");
                // The pending label shows invites minus rejected minus accepted. For example, 10
                // invites, 2 rejected and 3 accepted gives "Pending (5)".
                activity.pendingTab.setText("Pending (" + (Dataholder.mInvitiesList.size() - Dataholder.mRejectedList.size() - Dataholder.mAcceptedList.size()) + ")");
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.showMessage(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.d("aswin_error", "error" + e);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        activity.progressBar.setVisibility(View.GONE);
    }
}

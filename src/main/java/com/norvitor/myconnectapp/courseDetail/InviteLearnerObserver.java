/*
 * Handles the JSON reply to a learner update for InviteLearnersActivity. The spinner is shown on
 * subscribe and hidden on error or completion. On "success" it clears Dataholder.removedLearnersId
 * and closes the activity; otherwise it shows the server's message. Every callback dereferences
 * activity, so that field must be set before subscribing.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.util.Log;
import android.view.View;

import com.norvitor.myconnectapp.utils.Dataholder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class InviteLearnerObserver implements Observer<String> {
  InviteLearnersActivity activity;

  @Override
  public void onComplete() {
    activity.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onError(Throwable e) {
    activity.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onSubscribe(Disposable d) {
    activity.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onNext(String s) {
    Log.d("jdoe_response", s + "");
    try {
      JSONObject mObject = new JSONObject(s);
      if (mObject.optBoolean("success")) {
        activity.progressBar.setVisibility(View.GONE);
        // Clears the static removal list only after the server confirms, so a failed reply keeps
        // the pending ids.
        Dataholder.removedLearnersId.clear();
        activity.finish();
      } else {
        activity.showMessage(mObject.optString("message"));
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      activity.showMessage("Unable to update learners. Please try again.");
    }
  }
}

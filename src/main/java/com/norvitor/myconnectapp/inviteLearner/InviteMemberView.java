/*
 * View contract for the learner-list presenter: wait state, a loaded list, or a failure message.
 */
package com.norvitor.myconnectapp.inviteLearner;

public interface InviteMemberView {
    void onFailure(String appErrorMessage);

    void getLearners(LearnerResponse o);

    void showWait();

    void removeWait();
}

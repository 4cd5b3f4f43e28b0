/*
 * Loads the learner list for a course and user through Service and passes it to an
 * InviteMemberView. A request shows the wait state, clears it in whichever callback fires, and
 * then delivers the LearnerResponse or the error message. Every Subscription is kept in one
 * CompositeSubscription, which onStop cancels.
 */
package com.norvitor.myconnectapp.inviteLearner;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InviteMemberPresenter {
    private final Service service;
    private final InviteMemberView view;
    private CompositeSubscription subscriptions;

    public InviteMemberPresenter(Service service, InviteMemberView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * The token is passed on to the service as it is; no argument is checked for null or empty
     * here.
     */
    public void getLearners(String course_id, String userId, String token) {
        view.showWait();
        Subscription subscription = service.getLearnerList(course_id, userId,token, new Service.GetLearnersCallback() {
            @Override
            public void onSuccess(LearnerResponse learnerResponse) {
                view.removeWait();
                view.getLearners(learnerResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                // The wait state is removed before the failure is reported, matching the order in
                // the success branch.
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
        // Stored so that onStop can cancel the request if it is still running.
        subscriptions.add(subscription);

    }

    public void onStop() {
        // Once this has run, any later getLearners call is unsubscribed as soon as it is added, so
        // create a new presenter instead of reusing this one.
        subscriptions.unsubscribe();
    }
}

/*
 * Sends an edit of a schedule's participant lists through Service and reports the outcome to an
 * EditParticipantsView. Each call shows the wait state, hands the service a callback, and stores
 * the returned Subscription. Whichever way the request ends, the callback clears the wait state
 * first and then delivers either the response or the error message. onStop cancels every stored
 * request.
 */
package com.norvitor.myconnectapp.inviteLearner;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EditParticipantsPresenter {
    private final Service service;
    private final EditParticipantsView view;
    /**
     * Holds every request started by this presenter so that onStop can cancel them all together.
     */
    private CompositeSubscription subscriptions;

    public EditParticipantsPresenter(Service service, EditParticipantsView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Both user lists and the ids are passed to the service unchanged. Nothing here checks for
     * null or empty lists, or for a user that appears in both lists.
     */
    public void editParticipants(String course_id, String scheduleId, ArrayList<String> selectedUsers, ArrayList<String> unselectedUsers, String token, String domain) {
        view.showWait();
        // The callback is registered before the request is stored. If the service finishes
        // synchronously, the view is updated before the add below runs.
        Subscription subscription = service.editParticipants(course_id, scheduleId, selectedUsers, unselectedUsers,token, domain, new Service.GetEditParticipantsCallBack() {
            @Override
            public void onSuccess(EditParticipantsResponse eventDataResponse) {
                // removeWait is called before the result in both branches, so the waiting
                // indicator clears whether the request succeeds or fails.
                view.removeWait();
                view.editParticipants(eventDataResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // Only the app-facing message reaches the view; the NetworkError object itself is
                // dropped.
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
        subscriptions.add(subscription);

    }

    public void onStop() {
        // A CompositeSubscription stays unsubscribed once this runs. Anything added to it later is
        // unsubscribed at once, so this presenter can't be reused after onStop.
        subscriptions.unsubscribe();
    }
}

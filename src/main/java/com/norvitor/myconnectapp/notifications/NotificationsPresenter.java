package com.norvitor.myconnectapp.notifications;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Connects Service to a NotificationsView. Each getNotifications call shows the wait state, starts
 * the request and, when it ends, hides the wait state and passes on either the reply or the error
 * message. The requests are held in a CompositeSubscription; onStop cancels all of them, and in
 * RxJava that composite cannot be reused afterwards, so callers create a new presenter after
 * stopping one.
 */
public class NotificationsPresenter {
    private final NotificationsView view;
    private final Service service;
    private CompositeSubscription subscriptions;

    public NotificationsPresenter(Service service, NotificationsView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    public void getNotifications(String userDataDomain, String userData,String lastItmId, int paginationcount) {
        view.showWait();
        Subscription subscription = service.getNotifications(userDataDomain,userData,lastItmId,paginationcount, new Service.GetNotificationsCallback() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(NotificationResponse notificationResponse) {
                view.removeWait();
                view.NotificationList(notificationResponse);
            }

        });
        // Stored so that onStop can cancel a request still in flight.
        subscriptions.add(subscription);
    }

    public void onStop() {
        subscriptions.unsubscribe();
    }

}

/*
 * Mediates between the network Service and a MoreView screen. Each request method shows the wait
 * indicator, starts a Service call with a callback, and records the returned Subscription in one
 * CompositeSubscription. Every callback removes the wait indicator first. It then passes either
 * the error's app message to onFailure or the parsed response to the matching view method. onStop
 * cancels every recorded call together.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.notifications.NotificationResponse;
import com.norvitor.myconnectapp.profile.UserInfoResponse;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MorePresenter {

    private final Service service;
    private final MoreView view;
    /**
     * Collects every Subscription returned by the request methods, so onStop can unsubscribe them
     * all at once.
     */
    private CompositeSubscription subscriptions;

    public MorePresenter(Service service, MoreView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * pageCount is passed straight through to the Service; the presenter keeps no paging state of
     * its own.
     */
    public void getNotifications(String domain, String userId, String token, int pageCount) {
        view.showWait();
        Subscription subscription = service.getNotifications(domain, userId, token, pageCount,
                new Service.GetNotificationsCallback() {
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
        subscriptions.add(subscription);
    }


    /**
     * When value is false, the wait indicator is shown before the request. When value is true, the
     * same request starts without showWait, but both callbacks still call removeWait.
     */
    public void getSector(String domainName, String authToken, int pageCount, boolean value) {

        if (!value){
            view.showWait();
            Subscription subscription = service.getSectorMorePage(domainName, authToken, pageCount,
                    new Service.GetSectorMorePageCallBack() {
                        @Override
                        public void onError(NetworkError networkError) {
                            view.removeWait();
                            view.onFailure(networkError.getAppErrorMessage());
                        }

                        @Override
                        public void onSuccess(MoreSectorResponse sectorMorePageResponse) {
                            view.removeWait();
                            view.getSectorMenu(sectorMorePageResponse);
                        }

                    });
            subscriptions.add(subscription);
        }else {
            Subscription subscription = service.getSectorMorePage(domainName, authToken, pageCount,
                    new Service.GetSectorMorePageCallBack() {
                        @Override
                        public void onError(NetworkError networkError) {
                            view.removeWait();
                            view.onFailure(networkError.getAppErrorMessage());
                        }

                        @Override
                        public void onSuccess(MoreSectorResponse sectorMorePageResponse) {
                            view.removeWait();
                            view.getSectorMenu(sectorMorePageResponse);
                        }

                    });
            subscriptions.add(subscription);
        }

    }

    /**
     * Follows the same pattern as getSector but fetches one sector's menu by sectorId. Its result
     * reaches the view through the same getSectorMenu method, so the view receives both kinds of
     * response the same way.
     */
    public void getSectorMenu(String domainName, String authToken, String  sectorId, int pageCount, boolean value) {

        if (!value){
            view.showWait();
            Subscription subscription = service.getSectorMenu(domainName, authToken, sectorId, pageCount,
                    new Service.GetSectorMorePageCallBack() {
                        @Override
                        public void onError(NetworkError networkError) {
                            view.removeWait();
                            view.onFailure(networkError.getAppErrorMessage());
                        }

                        @Override
                        public void onSuccess(MoreSectorResponse sectorMorePageResponse) {
                            view.removeWait();
                            view.getSectorMenu(sectorMorePageResponse);
                        }

                    });
            subscriptions.add(subscription);
        }else {
            Subscription subscription = service.getSectorMenu(domainName, authToken, sectorId, pageCount,
                    new Service.GetSectorMorePageCallBack() {
                        @Override
                        public void onError(NetworkError networkError) {
                            view.removeWait();
                            view.onFailure(networkError.getAppErrorMessage());
                        }

                        @Override
                        public void onSuccess(MoreSectorResponse sectorMorePageResponse) {
                            view.removeWait();
                            view.getSectorMenu(sectorMorePageResponse);
                        }

                    });
            subscriptions.add(subscription);
        }

    }

    /**
     * The arguments here come token first, then domain, while the other requests here take the
     * domain first.
     */
    public void getUserInfo(String token, String domain) {
        view.showWait();
        Subscription subscription = service.getUserInfo(token, domain,
                new Service.GetUserInfoCallback() {
                    @Override
                    public void onError(NetworkError networkError) {
                        view.removeWait();
                        view.onFailure(networkError.getAppErrorMessage());
                    }

                    @Override
                    public void onSuccess(UserInfoResponse userInfoResponse) {
                        view.removeWait();
                        view.getUserInfo(userInfoResponse);
                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * CompositeSubscription.unsubscribe also marks the composite as unsubscribed. Any Subscription
     * added by a later request on this presenter is then unsubscribed at once.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }
}

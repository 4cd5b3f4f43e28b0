/*
 * Connects the wallet screen to the Service. Each request method first puts the view into its
 * waiting state, then hands the result or the error back through the view callbacks, and keeps the
 * returned Subscription in one CompositeSubscription that onStop ends.
 */
package com.norvitor.myconnectapp.wallet;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WalletPresenter {

    private final Service service;
    private final WalletView view;
    /**
     * Once onStop unsubscribes it, it stays closed, so a presenter is single-use and callers
     * create a new one for further requests.
     */
    private CompositeSubscription subscriptions;

    public WalletPresenter(Service service, WalletView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    public void getCreditWalletInfo(String domain, String token) {

        view.showWait();

        Subscription subscription = service.getCreditWalletInfo(domain, token, new Service.GetCreditWalletInfoCallback() {
            @Override
            public void onSuccess(CreditWalletInfoResponse response) {
                view.removeWait();
                view.CreditWalletInfo(response);

            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());

            }

        });

        subscriptions.add(subscription);
    }

    /**
     * Same flow as the first-page load, but it sends the lastItemId cursor and uses the separate
     * pagination waiting callbacks; success still goes to CreditWalletInfo.
     */
    public void getCreditWalletInfoPagination(String domain, String token, String lastItemId) {

        view.showWaitPagination();

        Subscription subscription = service.getCreditWalletInfoPagination(domain, token, lastItemId, new Service.GetCreditWalletInfoCallback() {
            @Override
            public void onSuccess(CreditWalletInfoResponse response) {
                view.removeWaitPagination();
                view.CreditWalletInfo(response);

            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWaitPagination();
                view.onFailure(networkError.getAppErrorMessage());

            }

        });

        subscriptions.add(subscription);
    }

    public void onStop() {
        subscriptions.unsubscribe();
    }
}

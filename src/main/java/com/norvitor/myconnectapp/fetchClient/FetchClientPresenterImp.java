/*
 * Presenter for the id lookup. It gets the id, lets the interactor validate it and is called back
 * as the listener. On success it shows the wait state and calls Service.getSubDomain, then clears
 * the wait state before forwarding the error or the result to the view.
 */
package com.norvitor.myconnectapp.fetchClient;

import com.norvitor.myconnectapp.model.SelectDomain.SelectDomainWrapper;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FetchClientPresenterImp implements FetchClientPresenter, FetchClientInteractor.OnFinishedListener {

    private final FetchClientView view;
    private final Service service;
    /**
     * Collects each lookup subscription so onStop can cancel them all at once. In RxJava 1,
     * anything added after unsubscribe is cancelled immediately.
     */
    private CompositeSubscription subscriptions;
    FetchClientInteractorImpl interactor;

    public FetchClientPresenterImp(Service service, FetchClientView loginView, FetchClientInteractorImpl interactor) {

        this.service = service;
        this.view = loginView;
        this.interactor = interactor;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void emptyUserName() {
        view.emptyUserName();
    }

    public void onStop() {
        subscriptions.unsubscribe();
    }


    @Override
    public void onSubmit(String domain) {
        // Passes this as the listener, so emptyUserName or onValidationSuccess runs before this
        // call returns.
        interactor.onSubmit(domain, this);


    }

    @Override
    public void onValidationSuccess(String domain) {
        // Called only for a non-empty id; both callbacks below call removeWait before passing on
        // the outcome.
        view.showWait();
        Subscription subscription = service.getSubDomain(domain, new Service.GetSubDomainCallBack() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(SelectDomainWrapper selectDomainWrapper) {
                view.removeWait();
                view.loginSuccess(selectDomainWrapper);
            }
        });
        subscriptions.add(subscription);
    }
}

/*
 * Joins the login screen to validation and to the network call. onLogin passes the input to the
 * interactor with this presenter as the listener. Validation failures go straight to the view, and
 * valid credentials start service.loginUser. Each request's Subscription is kept in one
 * CompositeSubscription so that onStop can cancel every pending request.
 */
package com.norvitor.myconnectapp.Login;

import com.norvitor.myconnectapp.model.Login.LoginWrapper;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenterImp implements LoginPresenter, LoginInteractor.OnLoginFinishedListener {

    private final Service service;
    private final LoginView view;
    private CompositeSubscription subscriptions;
    LoginInteractorImpl interactor;

    public LoginPresenterImp(Service service, LoginView view, LoginInteractorImpl interactor) {
        this.service = service;
        this.view = view;
        this.interactor = interactor;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void emptyPassword() {
        view.emptyPassword();
    }

    @Override
    public void emptyUserName() {
        view.emptyUserName();
    }

    @Override
    public void inValidPassword(String errorMessage) {
        view.InvalidPassword(errorMessage);
    }

    @Override
    public void onLogin(String username, String password,String domain) {

        interactor.onLogin(username, password,domain, this);
    }

    public void onStop() {
        // Once unsubscribed, the RxJava composite cancels any subscription added to it later at
        // once, so login requests started after onStop do not run.
        subscriptions.unsubscribe();
    }

    @Override
    public void onValidationSuccess(String username, String password, String domain) {
        // Both callbacks call removeWait before reporting, so the indicator shown here is hidden
        // on success and on error.
        view.showWait();
        Subscription subscription = service.loginUser(username, password,domain, new Service.GetLoginCallBack() {
            @Override
            public void onSuccess(LoginWrapper login) {
                view.removeWait();
                view.loginSuccess(login);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

        subscriptions.add(subscription);
    }
}

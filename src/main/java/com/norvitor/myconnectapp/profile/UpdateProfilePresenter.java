/*
 * Holds a Service, an UpdateProfileView and a CompositeSubscription. onStop unsubscribes the
 * composite; in RxJava 1, any subscription added to it afterwards is unsubscribed at once.
 */
package com.norvitor.myconnectapp.profile;

import com.norvitor.myconnectapp.networking.Service;

import rx.subscriptions.CompositeSubscription;

public class UpdateProfilePresenter {

    private CompositeSubscription subscriptions;

    private final Service service;
    private final UpdateProfileView view;

    public UpdateProfilePresenter(Service service, UpdateProfileView view) {
        this.service = service;
        this.view = view;

        this.subscriptions = new CompositeSubscription();

    }


    public void onStop() {
        subscriptions.unsubscribe();
    }
}

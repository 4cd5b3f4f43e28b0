/*
 * Fetches one job's details for a JobDetailView. getJobDetail shows the wait state and calls the
 * Service with a callback; the callback removes the wait state and then forwards either the
 * response or the error message to the view. Each request's Subscription is collected so onStop
 * can cancel them all at once.
 */
package com.norvitor.myconnectapp.JobDetail;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class JobsDetailPresenter {

    private final Service service;
    private CompositeSubscription subscriptions;
    private final JobDetailView view;

    public JobsDetailPresenter(Service service, JobDetailView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    public void getJobDetail(String token, String domain, String id) {
        view.showWait();
        // The argument order differs from this method's own: the service takes id, domain, token.
        Subscription subscription = service.getJobDetail(id, domain, token, new Service.GetJobDetailCallback() {


            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(JobsDetailResponse jobsDetailResponse) {
                view.removeWait();
                view.getJobDetailSuccess(jobsDetailResponse);
            }

        });

        subscriptions.add(subscription);
    }

    public void onStop() {
        // After this the composite stays unsubscribed, and RxJava 1 unsubscribes any subscription
        // added later straight away, so later requests from this presenter are cancelled.
        subscriptions.unsubscribe();
    }
}

/*
 * Links the bookings screen to the network service. getBookingsList shows the wait indicator, asks
 * the service for one page, and passes either the response or the error's message back to the
 * view. Each request's subscription goes into one CompositeSubscription, so onStop cancels every
 * pending call at once.
 */
package com.norvitor.myconnectapp.myBookings;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BookingsPresenter {

    private final Service service;
    private final BookingsView view;
    private CompositeSubscription subscriptions;

    public BookingsPresenter(Service service, BookingsView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    public void getBookingsList(String domain, String token, int page, int perPage, String search) {
        view.showWait();

        Subscription getBookingsListSubscription = service.getMyBookings(domain, token, page, perPage, search, new Service.GetMyBookingsCallback() {
            @Override
            public void onSuccess(BookingsInfoResponse bookingsInfoResponse) {
                view.removeWait();
                view.MyBookingsList(bookingsInfoResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        // After onStop has unsubscribed the composite, RxJava unsubscribes anything added later
        // straight away, so a stopped presenter cannot be reused and the screen builds a new one
        // instead.
        subscriptions.add(getBookingsListSubscription);
    }

    public void onStop() {
        subscriptions.unsubscribe();
    }
}

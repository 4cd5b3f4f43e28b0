/*
 * Callbacks a bookings screen implements so the presenter can toggle wait indicators and deliver a
 * response or an error message.
 */
package com.norvitor.myconnectapp.myBookings;

public interface BookingsView {

    void showWaitPagination();

    void removeWaitPagination();

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void MyBookingsList(BookingsInfoResponse bookingsInfoResponse);


}

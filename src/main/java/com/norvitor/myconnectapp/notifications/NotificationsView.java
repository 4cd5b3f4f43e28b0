/*
 * Defines the callbacks the presenter uses to report the loading state, a page of notifications or
 * an error message.
 */
package com.norvitor.myconnectapp.notifications;

public interface NotificationsView {
    void onFailure(String appErrorMessage);
    void NotificationList(NotificationResponse notificationResponse);
    void showWait();
    void removeWait();
    void removeWaitPagination();
    void showWaitPagination();
}

/*
 * Callbacks the presenter uses to hand results, error messages and wait-indicator changes to the
 * event-detail screen; each result arrives as the raw response model.
 */
package com.norvitor.myconnectapp.eventDetail;

import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventResponse;

public interface EventDetailView {

	void getEventDetailSuccess(EventDetailResponse eventDetailResponse);

	void getRelatedEvent(UpcomingEventResponse upcomingEventResponse);

	void getUserList(AttendingResponse attendingResponse);

	void getGoingSuccess(GoingResponse GoingResponse);

	void removeWait();

	void showWait();

	void onFailure(String appErrorMessage);
}

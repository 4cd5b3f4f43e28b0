/*
 * Presenter that turns event-detail screen requests into Service calls and relays each result or
 * error message back to the EventDetailView. Every call adds its Subscription to one shared
 * CompositeSubscription, and onStop unsubscribes them together. Most calls wrap the request in
 * showWait and removeWait; getUserList shows no wait indicator, and getRelatedEvent skips showWait
 * when isload is true.
 */
package com.norvitor.myconnectapp.eventDetail;

import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventResponse;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EventDetailPresenter {
	private final Service service;
	private final EventDetailView view;

	/**
	 * Holds every request this presenter starts; in RxJava 1, once this composite is unsubscribed,
	 * anything added to it later is unsubscribed at once, so requests made after onStop are
	 * cancelled as soon as they are added.
	 */
	private CompositeSubscription subscriptions;

	public EventDetailPresenter(Service service, EventDetailView view) {
		this.service = service;
		this.view = view;
		this.subscriptions = new CompositeSubscription();
	}

	public void getEventDetail(String ahqId, String userId, String eventId) {
		// Shown before the request; both callbacks call removeWait first, so the indicator clears
		// on success and on error alike.
		view.showWait();

		// The service takes the ids as eventId, userId, ahqId, the reverse of this method's
		// parameter order.
		Subscription subscription = service.getEventDetail(eventId, userId, ahqId, new Service.GetEventDetailCallback() {
			@Override
			public void onSuccess(EventDetailResponse eventDetailResponse) {
				view.removeWait();
				view.getEventDetailSuccess(eventDetailResponse);

			}

			@Override
			public void onError(NetworkError networkError) {
				view.removeWait();
				view.onFailure(networkError.getAppErrorMessage());

			}
		});

		subscriptions.add(subscription);
	}

	public void getRelatedEvent(String ahqId, String userId, int limit, boolean isload, String caller) {
		// With isload true no showWait is issued, yet both callbacks still call removeWait;
		// otherwise the request is the same as in the else branch.
		if (isload) {
			Subscription subscription = service.getRelatedEvent(ahqId, userId, limit, caller, new Service.GetRelatedEventCallback() {
				@Override
				public void onSuccess(UpcomingEventResponse upcomingEventResponse) {
					view.removeWait();
					view.getRelatedEvent(upcomingEventResponse);
				}

				@Override
				public void onError(NetworkError networkError) {
					view.removeWait();
					view.onFailure(networkError.getAppErrorMessage());

				}
			});

			subscriptions.add(subscription);

		} else {
			view.showWait();

			Subscription subscription = service.getRelatedEvent(ahqId, userId, limit, caller, new Service.GetRelatedEventCallback() {
				@Override
				public void onSuccess(UpcomingEventResponse upcomingEventResponse) {
					view.removeWait();
					view.getRelatedEvent(upcomingEventResponse);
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

	public void getUserList(String ahqId, String userId, String eventId) {

		// No wait indicator here, and neither callback calls removeWait.
		Subscription subscription = service.getUserList(ahqId, userId, eventId, new Service.GetUsersCallback() {
			@Override
			public void onSuccess(AttendingResponse attendingResponse) {
				view.getUserList(attendingResponse);
			}

			@Override
			public void onError(NetworkError networkError) {
				view.onFailure(networkError.getAppErrorMessage());

			}
		});

		subscriptions.add(subscription);
	}

	public void onStop() {
		// Cancels every request still in flight through the shared composite.
		subscriptions.unsubscribe();
	}

	public void setEventGoing(String ahqId, String userId, String eventId, String status) {
		view.showWait();

		// As in getEventDetail, eventId goes first, then userId and ahqId; status is passed
		// through unchanged.
		Subscription subscription = service.setEventGoing(eventId, userId, ahqId, status, new Service.GetGoingCallback() {
			@Override
			public void onSuccess(GoingResponse goingResponse) {
				view.removeWait();
				view.getGoingSuccess(goingResponse);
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

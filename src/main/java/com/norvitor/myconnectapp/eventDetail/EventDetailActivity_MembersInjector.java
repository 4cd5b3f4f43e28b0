/*
 * Dagger members injector that fills the activity's mService field from a Service provider.
 * injectMembers asks the provider for a Service on each call and hands it to the static
 * injectMService, which can also be called directly to set the field.
 */
package com.norvitor.myconnectapp.eventDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailActivity_MembersInjector implements MembersInjector<EventDetailActivity> {

	private final Provider<Service> mServiceProvider;

	public EventDetailActivity_MembersInjector(javax.inject.Provider<Service> mServiceProvider) {
		this.mServiceProvider = mServiceProvider;
	}

	public static MembersInjector<EventDetailActivity> create(javax.inject.Provider<Service> mServiceProvider) {
		return new EventDetailActivity_MembersInjector(mServiceProvider);
	}

	public void injectMembers(EventDetailActivity instance) {
		injectMService(instance, mServiceProvider.get());
	}

	/**
	 * Writes the field directly, so mService in EventDetailActivity must be visible from this
	 * package.
	 */
	public static void injectMService(EventDetailActivity instance, Service mService) {
		instance.mService = mService;
	}
}

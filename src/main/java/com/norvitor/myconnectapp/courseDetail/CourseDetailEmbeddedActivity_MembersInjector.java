/*
 * Supplies CourseDetailEmbeddedActivity with its Service dependency by implementing Dagger's
 * MembersInjector. The stored Provider is consulted on each injectMembers call, and the returned
 * Service is assigned to the activity's mService field through the static injectMService helper.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailEmbeddedActivity_MembersInjector implements MembersInjector<CourseDetailEmbeddedActivity> {
  private final Provider<Service> mServiceProvider;

  public CourseDetailEmbeddedActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<CourseDetailEmbeddedActivity> create(
      Provider<Service> mServiceProvider) {
    return new CourseDetailEmbeddedActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(CourseDetailEmbeddedActivity instance) {
    // Fetches the Service at injection time, not at construction, so the provider is not called
    // until an activity is actually injected.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(CourseDetailEmbeddedActivity instance, Service mService) {
    // Replaces any value already in mService; calling injection twice leaves only the second
    // Service in place.
    instance.mService = mService;
  }
}

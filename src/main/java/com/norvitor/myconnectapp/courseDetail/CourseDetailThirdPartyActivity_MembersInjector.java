/*
 * Dagger members injector for the course activity: it holds a Provider of Service, and
 * injectMembers takes one Service from that provider and assigns it to the activity's public
 * mService field through injectMService.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailThirdPartyActivity_MembersInjector
    implements MembersInjector<CourseDetailThirdPartyActivity> {
  private final Provider<Service> mServiceProvider;

  public CourseDetailThirdPartyActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public void injectMembers(CourseDetailThirdPartyActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static MembersInjector<CourseDetailThirdPartyActivity> create(
      Provider<Service> mServiceProvider) {
    return new CourseDetailThirdPartyActivity_MembersInjector(mServiceProvider);
  }

  public static void injectMService(CourseDetailThirdPartyActivity instance, Service mService) {
    instance.mService = mService;
  }
}

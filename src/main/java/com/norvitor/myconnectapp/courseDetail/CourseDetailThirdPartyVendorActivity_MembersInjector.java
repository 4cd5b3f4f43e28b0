/*
 * Gives a CourseDetailThirdPartyVendorActivity its Service through Dagger's MembersInjector
 * contract. The Provider is kept and asked again on every injectMembers call, so each injection
 * gets whatever instance the provider returns at that moment. The static injectMService does the
 * actual write into the activity's field.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailThirdPartyVendorActivity_MembersInjector implements MembersInjector<CourseDetailThirdPartyVendorActivity> {
  private final Provider<Service> serviceProvider;

  public CourseDetailThirdPartyVendorActivity_MembersInjector(Provider<Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<CourseDetailThirdPartyVendorActivity> create(
      Provider<Service> serviceProvider) {
    return new CourseDetailThirdPartyVendorActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(CourseDetailThirdPartyVendorActivity instance) {
    injectMService(instance, serviceProvider.get());
  }

  public static void injectMService(CourseDetailThirdPartyVendorActivity instance, Service mService) {
    instance.mService = mService;
  }
}

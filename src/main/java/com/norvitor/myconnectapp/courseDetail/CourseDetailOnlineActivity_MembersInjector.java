/*
 * Dagger members injector that fills the Service field of a CourseDetailOnlineActivity.
 * injectMembers pulls one instance from the held provider on each call and hands it to the static
 * injectMService, which assigns it to the activity's mService field.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailOnlineActivity_MembersInjector implements MembersInjector<CourseDetailOnlineActivity> {
  private final Provider<Service> serviceProvider;

  public CourseDetailOnlineActivity_MembersInjector(Provider<Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<CourseDetailOnlineActivity> create(Provider<Service> serviceProvider) {
    return new CourseDetailOnlineActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(CourseDetailOnlineActivity instance) {
    injectMService(instance, serviceProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so mService cannot be private in the
   * activity.
   */
  public static void injectMService(CourseDetailOnlineActivity instance, Service mService) {
    instance.mService = mService;
  }
}

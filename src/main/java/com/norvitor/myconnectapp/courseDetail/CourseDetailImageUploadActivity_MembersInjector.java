/*
 * Copies a Service from its Provider into the activity's public mService field whenever
 * injectMembers runs; injectMService does the assignment alone and can be called directly.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailImageUploadActivity_MembersInjector implements MembersInjector<CourseDetailImageUploadActivity> {
  /**
   * Asked on every injectMembers call, so each activity gets whatever instance the provider
   * returns at that moment.
   */
  private final Provider<Service> mServiceProvider;

  public CourseDetailImageUploadActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<CourseDetailImageUploadActivity> create(
      Provider<Service> mServiceProvider) {
    return new CourseDetailImageUploadActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(CourseDetailImageUploadActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(CourseDetailImageUploadActivity instance, Service mService) {
    instance.mService = mService;
  }
}

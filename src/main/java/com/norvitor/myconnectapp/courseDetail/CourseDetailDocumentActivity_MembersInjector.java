/*
 * Injects a Service into CourseDetailDocumentActivity through Dagger's MembersInjector contract.
 * The Provider is stored once at construction, and each injectMembers call takes a value from it
 * and writes that value into the activity's mService field via injectMService.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailDocumentActivity_MembersInjector implements MembersInjector<CourseDetailDocumentActivity> {
  private final Provider<Service> mServiceProvider;

  public CourseDetailDocumentActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<CourseDetailDocumentActivity> create(
      Provider<Service> mServiceProvider) {
    return new CourseDetailDocumentActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(CourseDetailDocumentActivity instance) {
    // Calls get() on every injection rather than caching the result, so repeated injections may
    // receive different Service objects unless the binding is scoped.
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Writes the field directly, which fails to compile if mService is made private in the activity.
   */
  public static void injectMService(CourseDetailDocumentActivity instance, Service mService) {
    instance.mService = mService;
  }
}

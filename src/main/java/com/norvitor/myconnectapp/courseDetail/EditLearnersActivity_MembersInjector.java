/*
 * Dagger members injector for EditLearnersActivity. It keeps a Provider of Service, and
 * injectMembers takes one Service from it and assigns it to the activity's public mService field.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLearnersActivity_MembersInjector implements MembersInjector<EditLearnersActivity> {
  private final Provider<Service> mServiceProvider;

  public EditLearnersActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<EditLearnersActivity> create(Provider<Service> mServiceProvider) {
    return new EditLearnersActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(EditLearnersActivity instance) {
    // The provider is asked for a Service on every injection; whether that returns the same
    // instance depends on how Service is bound.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(EditLearnersActivity instance, Service mService) {
    instance.mService = mService;
  }
}

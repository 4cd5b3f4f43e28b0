/*
 * Sets ImageDetailActivity's mService field: injectMembers takes a Service from the Provider and
 * writes it straight into the field. Direct assignment from this class is why that field is
 * public.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailActivity_MembersInjector implements MembersInjector<ImageDetailActivity> {
  private final Provider<Service> mServiceProvider;

  public ImageDetailActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<ImageDetailActivity> create(Provider<Service> mServiceProvider) {
    return new ImageDetailActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(ImageDetailActivity instance) {
    // Calls get() on every injection, so each activity instance receives whatever the provider
    // returns at that moment.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(ImageDetailActivity instance, Service mService) {
    instance.mService = mService;
  }
}

/*
 * Implements Dagger's MembersInjector for BookThirdPartyVendorActivity by filling its mService
 * field from a Service Provider. Build it with the constructor or create(), then call
 * injectMembers on an existing activity, which delegates the assignment to injectMService.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookThirdPartyVendorActivity_MembersInjector implements MembersInjector<BookThirdPartyVendorActivity> {
  private final Provider<Service> mServiceProvider;

  public BookThirdPartyVendorActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<BookThirdPartyVendorActivity> create(
      Provider<Service> mServiceProvider) {
    return new BookThirdPartyVendorActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(BookThirdPartyVendorActivity instance) {
    // Asks the provider for a Service on every call, so whether activities share one instance
    // depends on how that provider was bound.
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Static, so a caller that already holds a Service can set the field without any Provider;
   * mService must stay visible within this package.
   */
  public static void injectMService(BookThirdPartyVendorActivity instance, Service mService) {
    instance.mService = mService;
  }
}

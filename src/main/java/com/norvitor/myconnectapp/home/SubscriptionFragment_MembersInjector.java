/*
 * Lets Dagger fill a SubscriptionFragment's mService field: injectMembers asks the stored Provider
 * for a Service on each call and hands it to injectMService, which assigns it.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionFragment_MembersInjector
    implements MembersInjector<SubscriptionFragment> {
  private final Provider<Service> mServiceProvider;

  public SubscriptionFragment_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SubscriptionFragment> create(Provider<Service> mServiceProvider) {
    return new SubscriptionFragment_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(SubscriptionFragment instance) {
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Static, so code holding a ready Service can set the field directly without a provider or
   * injector instance.
   */
  public static void injectMService(SubscriptionFragment instance, Service mService) {
    instance.mService = mService;
  }
}

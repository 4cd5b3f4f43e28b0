/*
 * Dagger members injector for FetchClientActivity. It holds a Provider of Service, and
 * injectMembers takes one instance from it and assigns it to the activity's package-visible
 * mService field. The static injectMService performs the assignment alone.
 */
package com.norvitor.myconnectapp.fetchClient;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FetchClientActivity_MembersInjector implements MembersInjector<FetchClientActivity> {
  private final Provider<Service> mServiceProvider;

  public FetchClientActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<FetchClientActivity> create(Provider<Service> mServiceProvider) {
    return new FetchClientActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(FetchClientActivity instance) {
    // Each call asks the provider again, so whether activities share one Service depends on the
    // provider's scope.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(FetchClientActivity instance, Service mService) {
    instance.mService = mService;
  }
}

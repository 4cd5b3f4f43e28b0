/*
 * Injects FindUrlActivity's Service. injectMembers takes one Service from the stored provider and
 * writes it into the public mService field, which must be set before the activity's init() builds
 * its presenter.
 */
package com.norvitor.myconnectapp.fetchClient;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindUrlActivity_MembersInjector implements MembersInjector<FindUrlActivity> {
  private final Provider<Service> mServiceProvider;

  public FindUrlActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<FindUrlActivity> create(Provider<Service> mServiceProvider) {
    return new FindUrlActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(FindUrlActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(FindUrlActivity instance, Service mService) {
    instance.mService = mService;
  }
}

/*
 * Writes a Service from the Provider into MoreFragment's mService field. injectMembers calls get()
 * on every injection. The static injectMService lets a caller set the field directly with a
 * Service it already holds.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<Service> mServiceProvider;

  public MoreFragment_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<Service> mServiceProvider) {
    return new MoreFragment_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(MoreFragment instance, Service mService) {
    instance.mService = mService;
  }
}

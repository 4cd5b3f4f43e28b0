/*
 * Dagger members injector for HomeFragment: injectMembers takes a Service from the provider on
 * each call and hands it to injectMService, which writes it straight into the fragment's mService
 * field.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<Service> mServiceProvider;

  public HomeFragment_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<Service> mServiceProvider) {
    return new HomeFragment_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(HomeFragment instance, Service mService) {
    // This is a plain field write, so mService cannot be private.
    instance.mService = mService;
  }
}

/*
 * Fills MenuDetailActivity's @Inject field mService for Dagger. injectMembers asks the Provider
 * for a Service on each call and writes it straight into the activity's public field. Whether
 * instances are shared therefore depends on the provider's scoping.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuDetailActivity_MembersInjector implements MembersInjector<MenuDetailActivity> {
  private final Provider<Service> mServiceProvider;

  public MenuDetailActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MenuDetailActivity> create(Provider<Service> mServiceProvider) {
    return new MenuDetailActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(MenuDetailActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(MenuDetailActivity instance, Service mService) {
    instance.mService = mService;
  }
}

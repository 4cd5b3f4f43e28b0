/*
 * Sets the Service on a WalletDetail: injectMembers takes a Service from the provider on each call
 * and assigns it directly to the activity's mService field, which is why that field cannot be
 * private.
 */
package com.norvitor.myconnectapp.wallet;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletDetail_MembersInjector implements MembersInjector<WalletDetail> {
  private final Provider<Service> mServiceProvider;

  public WalletDetail_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<WalletDetail> create(Provider<Service> mServiceProvider) {
    return new WalletDetail_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(WalletDetail instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(WalletDetail instance, Service mService) {
    instance.mService = mService;
  }
}

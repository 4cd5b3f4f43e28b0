/*
 * Fills a BillingHistoryActivity's mService field through Dagger's MembersInjector contract, using
 * the Service provider supplied at construction.
 */
package com.norvitor.myconnectapp.profile;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillingHistoryActivity_MembersInjector implements MembersInjector<BillingHistoryActivity> {
  private final Provider<Service> mServiceProvider;

  public BillingHistoryActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<BillingHistoryActivity> create(Provider<Service> mServiceProvider) {
    return new BillingHistoryActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(BillingHistoryActivity instance) {
    // Provider.get() is called on every injection, so whether activities share one Service depends
    // on the scope of the provider's binding.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(BillingHistoryActivity instance, Service mService) {
    instance.mService = mService;
  }
}

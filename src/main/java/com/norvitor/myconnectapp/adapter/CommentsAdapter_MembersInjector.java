/*
 * Sets CommentsAdapter's mService field from a Provider<Service>. The constructor or create keeps
 * the provider, and injectMembers takes one Service from it per call and assigns it through
 * injectMService.
 */
package com.norvitor.myconnectapp.adapter;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsAdapter_MembersInjector implements MembersInjector<CommentsAdapter> {
  private final Provider<Service> mServiceProvider;

  public CommentsAdapter_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<CommentsAdapter> create(Provider<Service> mServiceProvider) {
    return new CommentsAdapter_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(CommentsAdapter instance) {
    // get() is called on every injection, so whether adapters share one Service depends on the
    // provider's binding.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(CommentsAdapter instance, Service mService) {
    instance.mService = mService;
  }
}

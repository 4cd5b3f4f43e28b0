/*
 * A Dagger members injector: injectMembers takes a value from the Service provider on each call
 * and assigns it to CommentsPopUpAdapter.mService through the static injectMService. The static
 * create and injectMService methods let callers build the injector or set the field directly.
 */
package com.norvitor.myconnectapp.adapter;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsPopUpAdapter_MembersInjector implements MembersInjector<CommentsPopUpAdapter> {
  private final Provider<Service> mServiceProvider;

  public CommentsPopUpAdapter_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<CommentsPopUpAdapter> create(Provider<Service> mServiceProvider) {
    return new CommentsPopUpAdapter_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(CommentsPopUpAdapter instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(CommentsPopUpAdapter instance, Service mService) {
    instance.mService = mService;
  }
}

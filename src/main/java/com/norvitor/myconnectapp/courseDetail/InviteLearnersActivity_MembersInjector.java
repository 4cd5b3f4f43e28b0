/*
 * Gives InviteLearnersActivity its Service through Dagger's MembersInjector contract. The Provider
 * passed to the constructor or to create is kept, and each injectMembers call takes one Service
 * from it and passes it to the static injectMService. That method assigns the activity's mService
 * field directly, so that field must stay reachable from this package.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteLearnersActivity_MembersInjector implements MembersInjector<InviteLearnersActivity> {
  private final Provider<Service> mServiceProvider;

  public InviteLearnersActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<InviteLearnersActivity> create(Provider<Service> mServiceProvider) {
    return new InviteLearnersActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(InviteLearnersActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(InviteLearnersActivity instance, Service mService) {
    instance.mService = mService;
  }
}

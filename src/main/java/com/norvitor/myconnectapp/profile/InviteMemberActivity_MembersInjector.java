/*
 * Gives each InviteMemberActivity its Service: the stored provider is asked for an instance on
 * every injectMembers call, and that instance is assigned straight to the activity's mService
 * field.
 */
package com.norvitor.myconnectapp.profile;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteMemberActivity_MembersInjector implements MembersInjector<InviteMemberActivity> {
  private final Provider<Service> mServiceProvider;

  public InviteMemberActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<InviteMemberActivity> create(Provider<Service> mServiceProvider) {
    return new InviteMemberActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(InviteMemberActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * The static helper takes the Service directly, so a test can set the field without a provider.
   */
  public static void injectMService(InviteMemberActivity instance, Service mService) {
    instance.mService = mService;
  }
}

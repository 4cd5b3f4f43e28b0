/*
 * Dagger members injector for the activity: it holds a Provider of Service and, in injectMembers,
 * takes one instance from it and writes it into the activity's mService field.
 */
package com.norvitor.myconnectapp.resetPassword;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePasswordDeepLinkActivity_MembersInjector
    implements MembersInjector<UpdatePasswordDeepLinkActivity> {
  private final Provider<Service> mServiceProvider;

  public UpdatePasswordDeepLinkActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<UpdatePasswordDeepLinkActivity> create(
      Provider<Service> mServiceProvider) {
    return new UpdatePasswordDeepLinkActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(UpdatePasswordDeepLinkActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Static so it can set the field without an injector instance; it assigns without any null
   * check, replacing any earlier value.
   */
  public static void injectMService(UpdatePasswordDeepLinkActivity instance, Service mService) {
    instance.mService = mService;
  }
}

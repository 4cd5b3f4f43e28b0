/*
 * Supplies ResetPasswordActivity's mService field from a Service provider for Dagger. Each
 * injectMembers call asks the provider for an instance and then assigns it through injectMService.
 * Whether instances are shared therefore depends on the provider passed to create or the
 * constructor.
 */
package com.norvitor.myconnectapp.resetPassword;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<Service> mServiceProvider;

  public ResetPasswordActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(Provider<Service> mServiceProvider) {
    return new ResetPasswordActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  // Assigns the field directly, so mService must stay non-private.
  public static void injectMService(ResetPasswordActivity instance, Service mService) {
    instance.mService = mService;
  }
}

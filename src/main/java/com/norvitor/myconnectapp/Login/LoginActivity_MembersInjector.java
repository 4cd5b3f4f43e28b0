/*
 * Sets the mService field of a LoginActivity to a Service taken from the supplied Provider. The
 * constructor and create only store the provider. Each injectMembers call asks the provider for a
 * value and then assigns the field through injectMService.
 */
package com.norvitor.myconnectapp.Login;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Service> mServiceProvider;

  public LoginActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Service> mServiceProvider) {
    return new LoginActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(LoginActivity instance, Service mService) {
    instance.mService = mService;
  }
}

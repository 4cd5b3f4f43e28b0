/*
 * Dagger members injector that fills UpdatePasswordActivity.mService. create or the constructor
 * keeps the Service provider. Each injectMembers call asks the provider for an instance and hands
 * it to injectMService, which assigns the public field directly, so that field cannot become
 * private without breaking this class.
 */
package com.norvitor.myconnectapp.profile;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePasswordActivity_MembersInjector implements MembersInjector<UpdatePasswordActivity> {
  private final Provider<Service> mServiceProvider;

  public UpdatePasswordActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<UpdatePasswordActivity> create(Provider<Service> mServiceProvider) {
    return new UpdatePasswordActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(UpdatePasswordActivity instance) {
    // Provider.get may return a new or a shared instance, depending on how the binding is scoped.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(UpdatePasswordActivity instance, Service mService) {
    instance.mService = mService;
  }
}

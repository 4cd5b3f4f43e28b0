/*
 * Fills UpdateProfileActivity's mService from a Provider<Service>. create wraps the provider, and
 * injectMembers asks it for a Service on every call and hands it to injectMService, which assigns
 * the field directly. That direct assignment is why mService must not be private.
 */
package com.norvitor.myconnectapp.profile;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateProfileActivity_MembersInjector implements MembersInjector<UpdateProfileActivity> {
  private final Provider<Service> mServiceProvider;

  public UpdateProfileActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<UpdateProfileActivity> create(Provider<Service> mServiceProvider) {
    return new UpdateProfileActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(UpdateProfileActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(UpdateProfileActivity instance, Service mService) {
    instance.mService = mService;
  }
}

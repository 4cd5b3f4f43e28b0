/*
 * Dagger member injector for SsoLoginActivity: each injectMembers call takes a value from the
 * Service provider and assigns it to the activity's mService field.
 */
package com.norvitor.myconnectapp.activities;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SsoLoginActivity_MembersInjector implements MembersInjector<SsoLoginActivity> {
  private final Provider<Service> mServiceProvider;

  public SsoLoginActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SsoLoginActivity> create(Provider<Service> mServiceProvider) {
    return new SsoLoginActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(SsoLoginActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  // Static entry point used by injectMembers; it writes the field directly, which relies on
  // mService being visible within the package.
  public static void injectMService(SsoLoginActivity instance, Service mService) {
    instance.mService = mService;
  }
}

/*
 * Dagger member injector for WebviewActivity: each injectMembers call takes a value from the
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
public final class WebviewActivity_MembersInjector implements MembersInjector<WebviewActivity> {
  private final Provider<Service> mServiceProvider;

  public WebviewActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<WebviewActivity> create(Provider<Service> mServiceProvider) {
    return new WebviewActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(WebviewActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  // Static entry point used by injectMembers; it writes the field directly, which relies on
  // mService being visible within the package.
  public static void injectMService(WebviewActivity instance, Service mService) {
    instance.mService = mService;
  }
}

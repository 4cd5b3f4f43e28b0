/*
 * Lets Dagger fill a SearchActivity's mService field: injectMembers asks the stored Provider for a
 * Service on each call and hands it to injectMService, which assigns it.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<Service> mServiceProvider;

  public SearchActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<Service> mServiceProvider) {
    return new SearchActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Static, so code holding a ready Service can set the field directly without a provider or
   * injector instance.
   */
  public static void injectMService(SearchActivity instance, Service mService) {
    instance.mService = mService;
  }
}

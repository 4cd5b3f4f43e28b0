/*
 * Sets NeedHelpActivity's mService field to a Service from the supplied Provider. create and the
 * constructor only store the provider; injectMembers fetches a value on each call and assigns it
 * through the static injectMService.
 */
package com.norvitor.myconnectapp.activities;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeedHelpActivity_MembersInjector implements MembersInjector<NeedHelpActivity> {
  private final Provider<Service> mServiceProvider;

  public NeedHelpActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<NeedHelpActivity> create(Provider<Service> mServiceProvider) {
    return new NeedHelpActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(NeedHelpActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(NeedHelpActivity instance, Service mService) {
    instance.mService = mService;
  }
}

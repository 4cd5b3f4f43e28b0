/*
 * Lets Dagger fill a SkillsFragment's mService field: injectMembers asks the stored Provider for a
 * Service on each call and hands it to injectMService, which assigns it.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkillsFragment_MembersInjector implements MembersInjector<SkillsFragment> {
  private final Provider<Service> mServiceProvider;

  public SkillsFragment_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SkillsFragment> create(Provider<Service> mServiceProvider) {
    return new SkillsFragment_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(SkillsFragment instance) {
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Static, so code holding a ready Service can set the field directly without a provider or
   * injector instance.
   */
  public static void injectMService(SkillsFragment instance, Service mService) {
    instance.mService = mService;
  }
}

/*
 * Injects a Service into SkillsDetailActivity. create wraps a Provider, and injectMembers fetches
 * one Service from it on each call and stores it through injectMService.
 */
package com.norvitor.myconnectapp.skillsDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkillsDetailActivity_MembersInjector implements MembersInjector<SkillsDetailActivity> {
  private final Provider<Service> mServiceProvider;

  public SkillsDetailActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SkillsDetailActivity> create(Provider<Service> mServiceProvider) {
    return new SkillsDetailActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(SkillsDetailActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(SkillsDetailActivity instance, Service mService) {
    // Writes the field directly, so mService in SkillsDetailActivity cannot be private and must
    // stay reachable from this package.
    instance.mService = mService;
  }
}

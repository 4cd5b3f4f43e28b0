/*
 * Dagger members injector that fills SkillSubSectionAdapter's public mService field from a
 * Provider<Service>. injectMembers takes one Service from the provider per call and passes it to
 * the static injectMService.
 */
package com.norvitor.myconnectapp.adapter;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkillSubSectionAdapter_MembersInjector implements MembersInjector<SkillSubSectionAdapter> {
  private final Provider<Service> mServiceProvider;

  public SkillSubSectionAdapter_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SkillSubSectionAdapter> create(Provider<Service> mServiceProvider) {
    return new SkillSubSectionAdapter_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(SkillSubSectionAdapter instance) {
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * A plain field assignment that can be called without an injector instance.
   */
  public static void injectMService(SkillSubSectionAdapter instance, Service mService) {
    instance.mService = mService;
  }
}

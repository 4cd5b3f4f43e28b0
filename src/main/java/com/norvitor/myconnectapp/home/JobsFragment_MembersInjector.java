/*
 * Dagger members injector for JobsFragment: injectMembers takes a Service from the provider on
 * each call and hands it to injectMService, which writes it straight into the fragment's mService
 * field.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobsFragment_MembersInjector implements MembersInjector<JobsFragment> {
  private final Provider<Service> mServiceProvider;

  public JobsFragment_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<JobsFragment> create(Provider<Service> mServiceProvider) {
    return new JobsFragment_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(JobsFragment instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(JobsFragment instance, Service mService) {
    // This is a plain field write, so mService cannot be private.
    instance.mService = mService;
  }
}

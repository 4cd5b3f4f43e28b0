/*
 * Dagger members injector for JobsDetailActivity: injectMembers takes a Service from the provider
 * and writes it straight into the activity's public mService field.
 */
package com.norvitor.myconnectapp.JobDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobsDetailActivity_MembersInjector implements MembersInjector<JobsDetailActivity> {
  private final Provider<Service> mServiceProvider;

  public JobsDetailActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<JobsDetailActivity> create(Provider<Service> mServiceProvider) {
    return new JobsDetailActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(JobsDetailActivity instance) {
    // The provider is queried on every injection, so whether the same Service instance comes back
    // depends on that binding's scope.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(JobsDetailActivity instance, Service mService) {
    instance.mService = mService;
  }
}

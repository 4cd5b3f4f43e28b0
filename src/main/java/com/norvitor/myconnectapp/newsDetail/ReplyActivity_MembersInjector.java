/*
 * A Dagger members injector that fills ReplyActivity's mService field. injectMembers calls the
 * provider once per injection and assigns the public field directly.
 */
package com.norvitor.myconnectapp.newsDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyActivity_MembersInjector implements MembersInjector<ReplyActivity> {
  private final Provider<Service> mServiceProvider;

  public ReplyActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<ReplyActivity> create(Provider<Service> mServiceProvider) {
    return new ReplyActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(ReplyActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(ReplyActivity instance, Service mService) {
    instance.mService = mService;
  }
}

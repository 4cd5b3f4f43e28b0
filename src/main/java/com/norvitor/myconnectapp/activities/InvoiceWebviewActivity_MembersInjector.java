/*
 * Sets the mService field of an InvoiceWebviewActivity to a Service from the given Provider.
 * create and the constructor only keep the provider, and each injectMembers call fetches a value
 * from it and assigns the field through the static injectMService.
 */
package com.norvitor.myconnectapp.activities;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceWebviewActivity_MembersInjector implements MembersInjector<InvoiceWebviewActivity> {
  private final Provider<Service> mServiceProvider;

  public InvoiceWebviewActivity_MembersInjector(Provider<Service> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<InvoiceWebviewActivity> create(Provider<Service> mServiceProvider) {
    return new InvoiceWebviewActivity_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(InvoiceWebviewActivity instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(InvoiceWebviewActivity instance, Service mService) {
    instance.mService = mService;
  }
}

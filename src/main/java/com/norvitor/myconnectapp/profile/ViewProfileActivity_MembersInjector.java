/*
 * Dagger MembersInjector for ViewProfileActivity. It keeps a Provider of Service, and on
 * injectMembers it takes an instance from the provider and assigns it to the activity's mService
 * field.
 */
package com.norvitor.myconnectapp.profile;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewProfileActivity_MembersInjector implements MembersInjector<ViewProfileActivity> {

    private final Provider<Service> mServiceProvider;

    public ViewProfileActivity_MembersInjector(Provider<Service> mServiceProvider) {
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<ViewProfileActivity> create(Provider<Service> mServiceProvider) {
        return new ViewProfileActivity_MembersInjector(mServiceProvider);
    }

    /**
     * Writes the field directly, which requires mService to be non-private and accessible from
     * this package.
     */
    public static void injectMService(ViewProfileActivity instance, Service mService) {
        instance.mService = mService;
    }

    @Override
    public void injectMembers(ViewProfileActivity instance) {
        // get() is called on every injection, so whether activities share a Service depends on how
        // its binding is scoped.
        injectMService(instance, mServiceProvider.get());
    }
}

/*
 * Assigns NotificationsList.mService from a Provider. Because the assignment writes the field
 * directly, it only works while the field is not private. injectMembers asks the provider for a
 * value on each call, so whether instances are shared depends on the provider's scope.
 */
package com.norvitor.myconnectapp.notifications;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsList_MembersInjector implements MembersInjector<NotificationsList> {
    private final Provider<Service> mServiceProvider;

    public NotificationsList_MembersInjector(Provider<Service> mServiceProvider) {
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<NotificationsList> create(Provider<Service> mServiceProvider) {
        return new NotificationsList_MembersInjector(mServiceProvider);
    }

    @Override
    public void injectMembers(NotificationsList instance) {
        injectMService(instance, mServiceProvider.get());
    }

    public static void injectMService(NotificationsList instance, Service mService) {
        instance.mService = mService;
    }
}

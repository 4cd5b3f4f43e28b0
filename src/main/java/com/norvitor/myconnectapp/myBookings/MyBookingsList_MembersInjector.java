/*
 * Dagger members injector for MyBookingsList. Each injectMembers call asks the provider for a
 * Service and writes it into the instance's mService field. That field is set only when injection
 * runs, not when the object is constructed.
 */
package com.norvitor.myconnectapp.myBookings;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyBookingsList_MembersInjector implements MembersInjector<MyBookingsList> {

    private final Provider<Service> serviceProvider;

    public MyBookingsList_MembersInjector(Provider<Service> serviceProvider) {

        this.serviceProvider = serviceProvider;
    }

    public static MembersInjector<MyBookingsList> create(Provider<Service> serviceProvider) {

        return new MyBookingsList_MembersInjector(serviceProvider);
    }

    @Override
    public void injectMembers(MyBookingsList instance) {
        injectMService(instance, serviceProvider.get());
    }

    public static void injectMService(MyBookingsList instance, Service service) {
        instance.mService = service;
    }

}

/*
 * Sets the Service field on an InviteLearnersActivityNew from a Provider. The provider is stored
 * at construction, and each injectMembers call asks it for an instance.
 */
package com.norvitor.myconnectapp.inviteLearner;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteLearnersActivityNew_MembersInjector
        implements MembersInjector<InviteLearnersActivityNew> {
    private final Provider<Service> mServiceProvider;

    public InviteLearnersActivityNew_MembersInjector(Provider<Service> mServiceProvider) {
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<InviteLearnersActivityNew> create(
            Provider<Service> mServiceProvider) {
        return new InviteLearnersActivityNew_MembersInjector(mServiceProvider);
    }

    /**
     * Writes straight to the activity's mService field, so that field can't be private. Callers
     * can also use this to set a Service directly, without a Provider.
     */
    public static void injectMService(InviteLearnersActivityNew instance, Service mService) {
        instance.mService = mService;
    }

    @Override
    public void injectMembers(InviteLearnersActivityNew instance) {
        // get() is called once per injection, so whether two activities share one Service depends
        // on how the provider is scoped.
        injectMService(instance, mServiceProvider.get());
    }
}

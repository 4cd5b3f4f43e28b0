/*
 * Dagger members injector that puts a Service into NewsDetailActivity by writing its mService
 * field directly.
 */
package com.norvitor.myconnectapp.newsDetail;

import com.norvitor.myconnectapp.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsDetailActivity_MembersInjector implements MembersInjector<NewsDetailActivity> {

    /**
     * A provider rather than an instance, so each injection asks it for the Service it hands out
     * at that moment.
     */
    private final Provider<Service> mServiceProvider;

    public NewsDetailActivity_MembersInjector(Provider<Service> mServiceProvider) {
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<NewsDetailActivity> create(Provider<Service> mServiceProvider ){
        return new NewsDetailActivity_MembersInjector(mServiceProvider);
    }

    @Override
    public void injectMembers(NewsDetailActivity activity) {
        // One call per injected activity: the provider is queried once and the result is assigned.
        injectMService(activity, mServiceProvider.get());
    }

    /**
     * Direct field assignment, so mService must stay visible to this package and not be private.
     */
    public static void injectMService(NewsDetailActivity instance, Service mService) {
        instance.mService = mService;

    }
}

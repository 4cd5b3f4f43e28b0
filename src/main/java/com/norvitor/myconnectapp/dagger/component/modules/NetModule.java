/*
 * Builds the networking chain, one of each per scoped component: the Retrofit instance, then the
 * NetworkService interface that Retrofit implements, then the Service that wraps it. Dagger passes
 * each result into the next provider, so asking for Service builds all three in that order.
 */
package com.norvitor.myconnectapp.dagger.component.modules;

import com.norvitor.myconnectapp.networking.NetworkService;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.retrofit.RetrofitApi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class NetModule {

    @Provides
    @Singleton
    Retrofit provideCall() {
        return RetrofitApi.getRetrofitInstance();
    }

    @Provides
    @Singleton
    NetworkService providesNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }

    @Provides
    @Singleton
    Service providesService(NetworkService networkService) {
        return new Service(networkService);
    }
}

/*
 * Dagger factory for NetModule.providesNetworkService. The constructor and create only store the
 * module and the Retrofit provider, so nothing is built until get runs. Each get first asks the
 * provider for a Retrofit and then passes it to the module method. If the module method returns
 * null, an exception is thrown instead of returning null.
 */
package com.norvitor.myconnectapp.dagger.component.modules;

import com.norvitor.myconnectapp.networking.NetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidesNetworkServiceFactory implements Factory<NetworkService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesNetworkServiceFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkService get() {
    // The Retrofit provider is asked on each get, not when the factory is created.
    return providesNetworkService(module, retrofitProvider.get());
  }

  public static NetModule_ProvidesNetworkServiceFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesNetworkServiceFactory(module, retrofitProvider);
  }

  public static NetworkService providesNetworkService(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkService(retrofit));
  }
}

/*
 * Dagger factory for NetModule.providesService. It stores the module and a NetworkService
 * provider, and each get asks the provider for the network service before calling the module with
 * it. A null result from the module throws rather than being returned. create is a shorthand for
 * the constructor and builds nothing itself.
 */
package com.norvitor.myconnectapp.dagger.component.modules;

import com.norvitor.myconnectapp.networking.NetworkService;
import com.norvitor.myconnectapp.networking.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesServiceFactory implements Factory<Service> {
  private final NetModule module;

  private final Provider<NetworkService> networkServiceProvider;

  public NetModule_ProvidesServiceFactory(NetModule module,
      Provider<NetworkService> networkServiceProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public Service get() {
    // Resolving the NetworkService provider here is what pulls in Retrofit further up the chain.
    return providesService(module, networkServiceProvider.get());
  }

  public static NetModule_ProvidesServiceFactory create(NetModule module,
      Provider<NetworkService> networkServiceProvider) {
    return new NetModule_ProvidesServiceFactory(module, networkServiceProvider);
  }

  public static Service providesService(NetModule instance, NetworkService networkService) {
    return Preconditions.checkNotNullFromProvides(instance.providesService(networkService));
  }
}

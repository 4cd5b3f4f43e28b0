/*
 * Dagger factory for NetModule.provideCall. Both get and the static provideCall call the module
 * method and throw if it returns null. The factory holds no instance, so each get calls the module
 * again.
 */
package com.norvitor.myconnectapp.dagger.component.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideCallFactory implements Factory<Retrofit> {
  private final NetModule module;

  public NetModule_ProvideCallFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideCall(module);
  }

  public static NetModule_ProvideCallFactory create(NetModule module) {
    return new NetModule_ProvideCallFactory(module);
  }

  public static Retrofit provideCall(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCall());
  }
}

/*
 * Wraps NetworkModule.networkInfo as a Factory. get() obtains a ConnectivityManager from its
 * provider and asks the module for the active network info. The component calls only the static
 * proxy, passing a manager it built on the spot.
 */
package com.belritro.mobilebargh.di.modules;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_NetworkInfoFactory implements Factory<NetworkInfo> {
  private final NetworkModule module;

  /**
   * Read on every get(), so each result reflects connectivity as it stands at that call, not at
   * construction.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkModule_NetworkInfoFactory(NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {  
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public NetworkInfo get() {  
    return provideInstance(module, connectivityManagerProvider);
  }

  /**
   * Static entry point for wiring that has providers rather than instances; it resolves the
   * manager and then forwards to the proxy.
   */
  public static NetworkInfo provideInstance(NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {  
    return proxyNetworkInfo(module, connectivityManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; wiring code can build the factory through this method without
   * calling new.
   */
  public static NetworkModule_NetworkInfoFactory create(NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {  
    return new NetworkModule_NetworkInfoFactory(module, connectivityManagerProvider);
  }

  public static NetworkInfo proxyNetworkInfo(NetworkModule instance, ConnectivityManager connectivityManager) {  
    return Preconditions.checkNotNull(
        instance.networkInfo(connectivityManager), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

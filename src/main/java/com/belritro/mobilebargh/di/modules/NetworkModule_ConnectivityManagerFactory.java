/*
 * Bridges NetworkModule.connectivityManager to Dagger's Factory. get() fetches a Context from its
 * provider and asks the module for the system connectivity service. The component uses only the
 * static proxy and supplies its memoized context itself.
 */
package com.belritro.mobilebargh.di.modules;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final NetworkModule module;

  /**
   * Resolved on every get(); any reuse of the Context depends on the provider passed in.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ConnectivityManagerFactory(NetworkModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {  
    return provideInstance(module, contextProvider);
  }

  public static ConnectivityManager provideInstance(NetworkModule module, Provider<Context> contextProvider) {  
    return proxyConnectivityManager(module, contextProvider.get());
  }

  public static NetworkModule_ConnectivityManagerFactory create(NetworkModule module, Provider<Context> contextProvider) {  
    return new NetworkModule_ConnectivityManagerFactory(module, contextProvider);
  }

  /**
   * If the module's system-service lookup yields null, checkNotNull throws here with this message,
   * so no null manager reaches the network info lookup.
   */
  public static ConnectivityManager proxyConnectivityManager(NetworkModule instance, Context context) {  
    return Preconditions.checkNotNull(
        instance.connectivityManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

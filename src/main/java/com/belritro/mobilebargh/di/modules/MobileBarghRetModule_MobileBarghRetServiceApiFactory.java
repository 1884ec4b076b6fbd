/*
 * Wraps MobileBarghRetModule.mobileBarghRetServiceApi as a Factory. The instance form holds the
 * module and a Retrofit provider and resolves them on each get(). The static proxy takes a ready
 * Retrofit, and the component uses that form.
 */
package com.belritro.mobilebargh.di.modules;

import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MobileBarghRetModule_MobileBarghRetServiceApiFactory implements Factory<MobileBarghRetServiceApi> {
  private final MobileBarghRetModule module;

  /**
   * Consulted on every get(); this class caches no result.
   */
  private final Provider<Retrofit> retrofitProvider;

  public MobileBarghRetModule_MobileBarghRetServiceApiFactory(MobileBarghRetModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileBarghRetServiceApi get() {  
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Static, so wiring that holds only providers can produce a value without creating a factory
   * object.
   */
  public static MobileBarghRetServiceApi provideInstance(MobileBarghRetModule module, Provider<Retrofit> retrofitProvider) {  
    return proxyMobileBarghRetServiceApi(module, retrofitProvider.get());
  }

  public static MobileBarghRetModule_MobileBarghRetServiceApiFactory create(MobileBarghRetModule module, Provider<Retrofit> retrofitProvider) {  
    return new MobileBarghRetModule_MobileBarghRetServiceApiFactory(module, retrofitProvider);
  }

  /**
   * A null from the module fails here as a NullPointerException carrying this message, so callers
   * of this method never receive a null service.
   */
  public static MobileBarghRetServiceApi proxyMobileBarghRetServiceApi(MobileBarghRetModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.mobileBarghRetServiceApi(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

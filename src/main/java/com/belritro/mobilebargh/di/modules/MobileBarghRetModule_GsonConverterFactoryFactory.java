/*
 * Adapts MobileBarghRetModule.gsonConverterFactory to Dagger's Factory interface. get() pulls a
 * Gson from its provider and hands it to the module method. The static proxy lets the component
 * call the module directly with a Gson it has already built.
 */
package com.belritro.mobilebargh.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class MobileBarghRetModule_GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final MobileBarghRetModule module;

  private final Provider<Gson> gsonProvider;

  public MobileBarghRetModule_GsonConverterFactoryFactory(MobileBarghRetModule module, Provider<Gson> gsonProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {  
    return provideInstance(module, gsonProvider);
  }

  /**
   * Calls gsonProvider.get() once per invocation, so each converter factory wraps whatever Gson
   * the provider yields at that moment.
   */
  public static GsonConverterFactory provideInstance(MobileBarghRetModule module, Provider<Gson> gsonProvider) {  
    return proxyGsonConverterFactory(module, gsonProvider.get());
  }

  public static MobileBarghRetModule_GsonConverterFactoryFactory create(MobileBarghRetModule module, Provider<Gson> gsonProvider) {  
    return new MobileBarghRetModule_GsonConverterFactoryFactory(module, gsonProvider);
  }

  /**
   * Wraps the module call in checkNotNull, so a null return surfaces here as a
   * NullPointerException with the given message instead of propagating.
   */
  public static GsonConverterFactory proxyGsonConverterFactory(MobileBarghRetModule instance, Gson gson) {  
    return Preconditions.checkNotNull(
        instance.gsonConverterFactory(gson), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

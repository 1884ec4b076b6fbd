/*
 * Turns MobileBarghRetModule.retrofit into a Factory that first resolves an OkHttpClient and a
 * GsonConverterFactory from its two providers, then hands both to the module method. The component
 * bypasses the providers and calls proxyRetrofit with objects it built itself. create and the
 * constructor serve provider-based wiring.
 */
package com.belritro.mobilebargh.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MobileBarghRetModule_RetrofitFactory implements Factory<Retrofit> {
  private final MobileBarghRetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public MobileBarghRetModule_RetrofitFactory(MobileBarghRetModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  /**
   * Delegates to provideInstance, so instance and static use share one path.
   */
  @Override
  public Retrofit get() {  
    return provideInstance(module, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit provideInstance(MobileBarghRetModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {  
    // Java evaluates arguments left to right, so the client provider runs before the converter
    // provider. That order matters only if the providers have side effects or throw.
    return proxyRetrofit(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static MobileBarghRetModule_RetrofitFactory create(MobileBarghRetModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {  
    return new MobileBarghRetModule_RetrofitFactory(module, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * checkNotNull turns a null Retrofit from the module into a NullPointerException at this point
   * rather than at first use.
   */
  public static Retrofit proxyRetrofit(MobileBarghRetModule instance, OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {  
    return Preconditions.checkNotNull(
        instance.retrofit(okHttpClient, gsonConverterFactory), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

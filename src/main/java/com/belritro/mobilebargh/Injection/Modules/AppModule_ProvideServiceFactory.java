/*
 * Dagger factory that supplies the IService API by passing a Retrofit instance from its provider
 * to AppModule.provideService, closing the chain that runs from OkHttpClient through Retrofit to
 * IService. get() delegates to provideInstance, which resolves Retrofit and then calls
 * proxyProvideService.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.repository.Remote.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideServiceFactory implements Factory<IService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IService provideInstance(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideServiceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideServiceFactory(module, retrofitProvider);
  }

  public static IService proxyProvideService(AppModule instance, Retrofit retrofit) {
    // checkNotNull turns a null IService from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

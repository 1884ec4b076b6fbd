/*
 * Dagger factory that supplies a Retrofit instance by handing the OkHttpClient obtained from its
 * provider to AppModule.provideRetrofit. This chains the HTTP client binding into Retrofit: get()
 * calls provideInstance, which resolves the client first and then goes through
 * proxyProvideRetrofit.
 */
package com.belritro.mobilebargh.Injection.Modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module, Provider<OkHttpClient> okHttpProvider) {
    this.module = module;
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpProvider);
  }

  public static Retrofit provideInstance(
      AppModule module, Provider<OkHttpClient> okHttpProvider) {
    // The client is pulled from its provider on each call, so if that binding is unscoped every
    // Retrofit gets a fresh client.
    return proxyProvideRetrofit(module, okHttpProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(
      AppModule module, Provider<OkHttpClient> okHttpProvider) {
    return new AppModule_ProvideRetrofitFactory(module, okHttpProvider);
  }

  public static Retrofit proxyProvideRetrofit(AppModule instance, OkHttpClient okHttp) {
    // A null from provideRetrofit becomes a NullPointerException with this message instead of an
    // injected null.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttp),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

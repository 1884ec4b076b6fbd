/*
 * Dagger factory that supplies an OkHttpClient by passing the Application obtained from its
 * provider to AppModule.provideOkHttp. get() delegates to the static provideInstance, which
 * resolves the Application and then calls proxyProvideOkHttp, where a null result is rejected.
 */
package com.belritro.mobilebargh.Injection.Modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideOkHttpFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached here: each call reaches provideOkHttp again, so whether one client is shared
   * depends on whatever wraps this factory.
   */
  @Override
  public OkHttpClient get() {
    return provideInstance(module, applicationProvider);
  }

  public static OkHttpClient provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    return proxyProvideOkHttp(module, applicationProvider.get());
  }

  public static AppModule_ProvideOkHttpFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideOkHttpFactory(module, applicationProvider);
  }

  public static OkHttpClient proxyProvideOkHttp(AppModule instance, Application application) {
    // checkNotNull throws a NullPointerException carrying this message if provideOkHttp returns
    // null.
    return Preconditions.checkNotNull(
        instance.provideOkHttp(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

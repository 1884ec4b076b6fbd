/*
 * Adapts OkHttpClientModule.okHttpClient to Dagger's Factory. The module builds the client around
 * a logging interceptor, which comes from a provider in get() or is passed straight to the static
 * proxy. The component uses the proxy and feeds it an interceptor taken from the same module.
 */
package com.belritro.mobilebargh.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  /**
   * Queried once per get(). The resulting client is not stored, so successive calls each go back
   * to the module.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public OkHttpClientModule_OkHttpClientFactory(OkHttpClientModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {  
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {  
    return provideInstance(module, httpLoggingInterceptorProvider);
  }

  /**
   * Resolves the interceptor before calling the module, so an exception from the provider means no
   * client is built.
   */
  public static OkHttpClient provideInstance(OkHttpClientModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {  
    return proxyOkHttpClient(module, httpLoggingInterceptorProvider.get());
  }

  public static OkHttpClientModule_OkHttpClientFactory create(OkHttpClientModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {  
    return new OkHttpClientModule_OkHttpClientFactory(module, httpLoggingInterceptorProvider);
  }

  /**
   * checkNotNull requires the module method to return a client; a null becomes a
   * NullPointerException carrying the message below.
   */
  public static OkHttpClient proxyOkHttpClient(OkHttpClientModule instance, HttpLoggingInterceptor httpLoggingInterceptor) {  
    return Preconditions.checkNotNull(
        instance.okHttpClient(httpLoggingInterceptor), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

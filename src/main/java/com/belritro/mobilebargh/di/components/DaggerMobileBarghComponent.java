/*
 * Builds this app's object graph by calling each module's static factory proxies directly. The
 * Builder collects module instances and the private constructor stores them. Each accessor then
 * assembles its chain on demand. A service API request runs logging interceptor to OkHttpClient,
 * and Gson to converter factory, then feeds both into Retrofit and finally the service proxy. A
 * network info request runs context to ConnectivityManager to NetworkInfo. Only the context is
 * cached (through DoubleCheck), so every other object is requested from its module again on each
 * accessor call.
 */
package com.belritro.mobilebargh.di.components;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belritro.mobilebargh.di.modules.AppModule;
import com.belritro.mobilebargh.di.modules.AppModule_ContextFactory;
import com.belritro.mobilebargh.di.modules.MobileBarghRetModule;
import com.belritro.mobilebargh.di.modules.MobileBarghRetModule_GsonConverterFactoryFactory;
import com.belritro.mobilebargh.di.modules.MobileBarghRetModule_GsonFactory;
import com.belritro.mobilebargh.di.modules.MobileBarghRetModule_MobileBarghRetServiceApiFactory;
import com.belritro.mobilebargh.di.modules.MobileBarghRetModule_RetrofitFactory;
import com.belritro.mobilebargh.di.modules.NetworkModule;
import com.belritro.mobilebargh.di.modules.NetworkModule_ConnectivityManagerFactory;
import com.belritro.mobilebargh.di.modules.NetworkModule_NetworkInfoFactory;
import com.belritro.mobilebargh.di.modules.OkHttpClientModule;
import com.belritro.mobilebargh.di.modules.OkHttpClientModule_HttpLoggingInterceptorFactory;
import com.belritro.mobilebargh.di.modules.OkHttpClientModule_OkHttpClientFactory;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the module instances that the static proxies call into. These fields are assigned only in
 * initialize and never reassigned.
 */
public final class DaggerMobileBarghComponent implements MobileBarghComponent {
  private MobileBarghRetModule mobileBarghRetModule;

  private OkHttpClientModule okHttpClientModule;

  private NetworkModule networkModule;

  /**
   * Memoized by DoubleCheck: the first get() asks the AppModule context factory, and later calls
   * return that same Context for this component's lifetime.
   */
  private Provider<Context> contextProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already filled in default
   * modules and checked for AppModule.
   */
  private DaggerMobileBarghComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for a logging interceptor, then passes it to the module's client method.
   * Nothing is cached here, so both module methods run on every call.
   */
  private OkHttpClient getOkHttpClient() {
    return OkHttpClientModule_OkHttpClientFactory.proxyOkHttpClient(okHttpClientModule, OkHttpClientModule_HttpLoggingInterceptorFactory.proxyHttpLoggingInterceptor(okHttpClientModule));
  }

  private GsonConverterFactory getGsonConverterFactory() {
    return MobileBarghRetModule_GsonConverterFactoryFactory.proxyGsonConverterFactory(mobileBarghRetModule, MobileBarghRetModule_GsonFactory.proxyGson(mobileBarghRetModule));
  }

  /**
   * Calls getOkHttpClient and getGsonConverterFactory first, so each Retrofit request rebuilds its
   * whole input chain.
   */
  private Retrofit getRetrofit() {
    return MobileBarghRetModule_RetrofitFactory.proxyRetrofit(mobileBarghRetModule, getOkHttpClient(), getGsonConverterFactory());
  }

  /**
   * The only path that uses contextProvider: repeated calls share one Context but ask the module
   * for a ConnectivityManager each time.
   */
  private ConnectivityManager getConnectivityManager() {
    return NetworkModule_ConnectivityManagerFactory.proxyConnectivityManager(networkModule, contextProvider.get());
  }

  /**
   * AppModule is not kept as a field. It is reachable only through the context factory wrapped
   * here, so it is consulted at most once.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.mobileBarghRetModule = builder.mobileBarghRetModule;
    this.okHttpClientModule = builder.okHttpClientModule;
    this.networkModule = builder.networkModule;
    this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(builder.appModule));
  }

  @Override
  public MobileBarghRetServiceApi getMobileBarghRetServiceApi() {
    // Each call goes through getRetrofit, so callers that want one shared service object should
    // keep the returned instance.
    return MobileBarghRetModule_MobileBarghRetServiceApiFactory.proxyMobileBarghRetServiceApi(mobileBarghRetModule, getRetrofit());
  }

  @Override
  public NetworkInfo getNetworkInfo() {
    // Queries a ConnectivityManager obtained at call time, so the result reflects the network at
    // that moment, not when the component was built.
    return NetworkModule_NetworkInfoFactory.proxyNetworkInfo(networkModule, getConnectivityManager());
  }

  public static final class Builder {
    private MobileBarghRetModule mobileBarghRetModule;

    private OkHttpClientModule okHttpClientModule;

    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Fills in a default instance for each optional module that was not supplied, then requires
     * AppModule, which has no default. For example, builder().build() with no setters called
     * throws IllegalStateException naming AppModule.
     */
    public MobileBarghComponent build() {
      if (mobileBarghRetModule == null) {
        this.mobileBarghRetModule = new MobileBarghRetModule();
      }
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new OkHttpClientModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMobileBarghComponent(this);
    }

    /**
     * Each setter rejects null at once through checkNotNull, so passing null cannot ask for the
     * default; leaving the setter uncalled is the way to get it.
     */
    public Builder mobileBarghRetModule(MobileBarghRetModule mobileBarghRetModule) {
      this.mobileBarghRetModule = Preconditions.checkNotNull(mobileBarghRetModule);
      return this;
    }

    public Builder okHttpClientModule(OkHttpClientModule okHttpClientModule) {
      this.okHttpClientModule = Preconditions.checkNotNull(okHttpClientModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}

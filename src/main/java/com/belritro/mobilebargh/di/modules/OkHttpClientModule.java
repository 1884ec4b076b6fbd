/*
 * Provides an OkHttpClient with one interceptor that logs each request and response, headers and
 * bodies included. Neither provider is scoped, so each injection point that asks for them gets a
 * newly built client and interceptor.
 */
package com.belritro.mobilebargh.di.modules;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The HTTP client behind MobileBarghRetModule's Retrofit; it logs each call's body.
 */
@Module
public class OkHttpClientModule {

    @Provides
    public OkHttpClient okHttpClient(HttpLoggingInterceptor httpLoggingInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    @Provides
    public HttpLoggingInterceptor httpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}

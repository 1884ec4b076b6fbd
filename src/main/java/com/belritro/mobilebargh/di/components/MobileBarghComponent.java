/*
 * Declares the two objects the component hands out, a service API and network info.
 * OkHttpClientModule and AppModule enter only through the listed modules' includes.
 */
package com.belritro.mobilebargh.di.components;

import android.net.NetworkInfo;
import android.support.annotation.Nullable;

import com.belritro.mobilebargh.di.modules.MobileBarghRetModule;
import com.belritro.mobilebargh.di.modules.NetworkModule;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {MobileBarghRetModule.class, NetworkModule.class})
public interface MobileBarghComponent {
    MobileBarghRetServiceApi getMobileBarghRetServiceApi();

    @Nullable
    NetworkInfo getNetworkInfo();
}

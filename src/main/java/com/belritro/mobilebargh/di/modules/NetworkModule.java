package com.belritro.mobilebargh.di.modules;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

import dagger.Module;
import dagger.Provides;

@Module(includes = {AppModule.class})
public class NetworkModule {

    @Provides
    public ConnectivityManager connectivityManager(Context context){
       return (ConnectivityManager ) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Nullable
    public NetworkInfo networkInfo(ConnectivityManager connectivityManager){
       // A snapshot of the active network at call time, null without one. Callers that need the
       // current state must ask again.
       return connectivityManager.getActiveNetworkInfo();
    }
}

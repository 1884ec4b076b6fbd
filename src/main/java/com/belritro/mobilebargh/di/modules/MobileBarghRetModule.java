/*
 * Provides the Retrofit chain: Gson feeds a converter factory, which together with the
 * OkHttpClient from the included OkHttpClientModule builds a Retrofit bound to mUrl, from which
 * the service API is created.
 */
package com.belritro.mobilebargh.di.modules;

import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(includes = {OkHttpClientModule.class})
public class MobileBarghRetModule {

    // Base URL for every request made through the Retrofit built below; Retrofit resolves relative
    // endpoint paths against it.
    public  final  static String mUrl="https://mobile-api.example";


    @Provides
    public  MobileBarghRetServiceApi mobileBarghRetServiceApi(Retrofit retrofit){

        // Retrofit returns a dynamic proxy that implements the interface's annotated methods as
        // HTTP calls.
        return retrofit.create(MobileBarghRetServiceApi.class);

    }



    @Provides
   public Retrofit retrofit(OkHttpClient okHttpClient,GsonConverterFactory gsonConverterFactory){
        return  new Retrofit.Builder()
                .client( okHttpClient)
                .baseUrl(mUrl)
                .addConverterFactory(gsonConverterFactory)
                .build();

    }



    @Provides
    public  GsonConverterFactory gsonConverterFactory(Gson gson){

        return  GsonConverterFactory.create(gson);
    }


    @Provides
    public Gson gson(){
        // Uses default Gson settings, with no custom type adapters or naming policy.
        return  new GsonBuilder().create();
    }




}

/*
 * Supplies the app-wide networking stack and the view model factory as singletons. The OkHttp
 * client feeds Retrofit, Retrofit builds the IService implementation, and the
 * ViewModelSubComponent builder becomes the ViewModelProvider.Factory. Because each provider is
 * @Singleton in AppComponent, each object is created once and shared by every activity and
 * fragment injector.
 */
package com.belritro.mobilebargh.Injection.Modules

import android.app.Application
import android.arch.lifecycle.ViewModelProvider
import com.belritro.mobilebargh.Controllers.SecurityHelper
import com.belritro.mobilebargh.Injection.Component.ViewModelSubComponent
import com.belritro.mobilebargh.Injection.ViewModelFactory
import com.belritro.mobilebargh.Utility.Util.CurrentBranchDeserilize
import com.belritro.mobilebargh.repository.Remote.IService
import com.belritro.mobilebargh.repository.model.BranchData
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module(subcomponents = arrayOf(ViewModelSubComponent::class))
class AppModule {

    @Singleton
    @Provides
    fun provideOkHttp(application : Application) : OkHttpClient
    {
        // The interceptor runs on every request sent through this client. It calls
        // SecurityHelper.getToken() per request, so the Token header carries the value returned at
        // send time, not at client creation.
        val okHttpClientBuilder = OkHttpClient.Builder()

                .addInterceptor { chain ->

                    return@addInterceptor chain.proceed(chain.request()
                            .newBuilder()
                            .addHeader("Accept", "application/json")
                            .addHeader("Token", SecurityHelper.getToken())
                            .build()
                    )
                }

        // Connect and read limits are both 60 seconds. The write timeout keeps OkHttp's default.
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)


        return  okHttpClientBuilder.build()

    }

    fun buildGsonConverterFactory(): GsonConverterFactory {

        val builder = GsonBuilder()
        builder.registerTypeAdapter(BranchData::class.java, CurrentBranchDeserilize())
        val gsonConverterFactory = GsonConverterFactory.create(builder.create())
        return gsonConverterFactory
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttp : OkHttpClient) : Retrofit
    {
        // Responses are parsed by a plain Gson converter, and IService methods may return RxJava 2
        // types through the call adapter. The headers and timeouts come from the injected OkHttp
        // client.
        val retrofit = Retrofit.Builder()
                .baseUrl("https://service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttp)
                .build()

        return retrofit
    }

    @Provides
    @Singleton
    fun provideService(retrofit: Retrofit) : IService
    {
        // Retrofit builds the implementation from IService's annotations, so every caller shares
        // this one proxy.
        return retrofit.create(IService::class.java)
    }

    @Provides
    @Singleton
    fun provideViewModelFactory(viewModelSubComponent: ViewModelSubComponent.Builder): ViewModelProvider.Factory {
        // The factory is a singleton, so build() runs once and all view models are created through
        // that single subcomponent instance.
        return ViewModelFactory(viewModelSubComponent.build())
    }
}

/*
 * Builds the root Dagger graph for the app. The Application is supplied through the builder, and
 * the singletons from AppModule live as long as this component. The activity subcomponents
 * declared in ActivityBuilder attach beneath it, and inject() fills the fields of
 * ApplicationController.
 */
package com.belritro.mobilebargh.Injection.Component

import android.app.Application
import com.belritro.mobilebargh.Controllers.ApplicationController
import com.belritro.mobilebargh.Injection.Modules.ActivityBuilder
import com.belritro.mobilebargh.Injection.Modules.AppModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(AndroidInjectionModule::class ,
                AndroidSupportInjectionModule::class ,
                AppModule::class ,
                ActivityBuilder::class ))
interface AppComponent {

    @Component.Builder
    interface Builder{

        /**
         * This is a required bound instance, so build() throws IllegalStateException if
         * application() was not called first.
         */
        @BindsInstance
        fun application(application : Application) : Builder

        fun build() : AppComponent
    }

    fun inject(application: ApplicationController)
}

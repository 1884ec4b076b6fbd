/*
 * Registers five activities with dagger-android so each one gets a generated subcomponent under
 * AppComponent. Every one of those subcomponents installs FragmentBuilderModule, so each fragment
 * bound there can be injected inside any of these activities.
 */
package com.belritro.mobilebargh.Injection.Modules

import com.belritro.mobilebargh.Activities.EnquiryActivity
import com.belritro.mobilebargh.Activities.InvoiceActivity
import com.belritro.mobilebargh.Activities.RequestActivity
import com.belritro.mobilebargh.Activities.SaleActivity
import com.belritro.mobilebargh.Activities.TarrifActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder{

    /**
     * Injectors are looked up by the concrete activity class. An activity that is left out of this
     * list cannot be injected through AndroidInjection.
     */
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class])
    abstract fun contributRequestActivity() : RequestActivity

    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class])
    abstract fun contributeEnquiryActivity() : EnquiryActivity

    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class])
    abstract fun contributeTariffActivity() : TarrifActivity

    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class])
    abstract fun contributeInvoiceActivity() : InvoiceActivity

    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class])
    abstract fun  contributeSalesActivity() : SaleActivity
}

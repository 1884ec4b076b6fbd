/*
 * Gives one provision method per view model type, so ViewModelFactory can obtain instances whose
 * constructor dependencies Dagger resolves. AppModule declares it as a subcomponent, so it can
 * reach the app-wide singletons.
 */
package com.belritro.mobilebargh.Injection.Component

import com.belritro.mobilebargh.ViewModel.EnquiryVm
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.belritro.mobilebargh.ViewModel.ReceiveBranchVm
import com.belritro.mobilebargh.ViewModel.SaleVm
import com.belritro.mobilebargh.ViewModel.TariffVm
import dagger.Subcomponent

@Subcomponent
interface ViewModelSubComponent {

    /**
     * AppModule.provideViewModelFactory receives this builder and calls build() when the singleton
     * factory is created.
     */
    @Subcomponent.Builder
    interface Builder{
        fun build() : ViewModelSubComponent
    }

    @Suppress("unused")
    fun receiveBranchVm() : ReceiveBranchVm

    @Suppress("unused")
    fun invoiceVm() : InvoiceVm

    @Suppress("unused")
    fun tariffVm() : TariffVm

    @Suppress("unused")
    fun enquiryVm() : EnquiryVm

    @Suppress("unused")
    fun saleVm() : SaleVm

}

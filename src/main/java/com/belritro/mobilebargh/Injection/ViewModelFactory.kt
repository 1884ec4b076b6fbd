/*
 * Creates view models for ViewModelProvider by mapping each supported class to a Callable that
 * asks ViewModelSubComponent for an instance. The map is filled once in the constructor. create()
 * then looks up the requested class, falls back to a registered subclass of it, and wraps any
 * creation failure.
 */
package com.belritro.mobilebargh.Injection

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.support.v4.util.ArrayMap
import com.belritro.mobilebargh.Injection.Component.ViewModelSubComponent
import com.belritro.mobilebargh.ViewModel.EnquiryVm
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.belritro.mobilebargh.ViewModel.ReceiveBranchVm
import com.belritro.mobilebargh.ViewModel.SaleVm
import com.belritro.mobilebargh.ViewModel.TariffVm
import java.util.concurrent.Callable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject
constructor(viewModelSubComponent: ViewModelSubComponent) : ViewModelProvider.Factory {

    // The keys are the five view model classes put in by init. Nothing adds to the map after
    // construction.
    private val creators: MutableMap<Class<out ViewModel>, Callable<out ViewModel>> = ArrayMap()

    init {
        creators[ReceiveBranchVm::class.java] = Callable { viewModelSubComponent.receiveBranchVm() }

        creators[InvoiceVm::class.java] = Callable { viewModelSubComponent.invoiceVm() }

        creators[TariffVm::class.java] = Callable { viewModelSubComponent.tariffVm() }

        creators[EnquiryVm::class.java] = Callable { viewModelSubComponent.enquiryVm() }

         creators[SaleVm::class.java] = Callable { viewModelSubComponent.saleVm() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // For example, create(TariffVm::class.java) hits the exact key and calls tariffVm()
        // without any scan.
        var creator: Callable<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // the last registered subclass of the requested type wins
            for ((key, value) in creators) {
                // A request for ViewModel itself matches every key, so the result depends on the
                // map's iteration order.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                }
            }
        }
        // A class that is neither registered nor a supertype of a registered class ends here with
        // IllegalArgumentException.
        if (creator == null) {
            throw IllegalArgumentException("Unknown model class $modelClass")
        }
        try {
            return creator.call() as T

        } catch (e: Exception) {
            // Any exception from the subcomponent, checked or unchecked, reaches the caller as a
            // RuntimeException with the original as its cause.
            throw RuntimeException(e)
        }

    }
}

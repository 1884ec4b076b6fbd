/*
 * Lists every fragment type that can be injected through dagger-android. Each entry generates a
 * subcomponent and an injector keyed by the returned fragment class. Because ActivityBuilder
 * installs this module in each activity's subcomponent, these injectors hang beneath whichever
 * activity hosts the fragment. That lets a fragment receive the activity's bindings and
 * AppComponent singletons such as ViewModelProvider.Factory and IService.
 */
package com.belritro.mobilebargh.Injection.Modules

import com.belritro.mobilebargh.Fragments.RequestFragments.EnquiryRequestFragment.EnquiryReceiveInfoFagment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceBranchInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceDateFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceDocumentFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceIssueBillFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceMeterFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceReceiveInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceTrackingFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SaleBranchFragment.SalePersonalInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SaleBranchFragment.SaleSelectDistribution
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.RequestReceiveInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.SupportBranchInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.SupportDocumentsFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments.SupportTrackingFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffBranchInfoFragments
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffChangeInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffDocumentFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffTrackingFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TarrifReceiveInfoFragment
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuilderModule {

    /**
     * The lookup at attach time uses the fragment's exact runtime class. This entry therefore
     * covers only instances whose class is BaseFragment itself; a subclass needs its own entry
     * below.
     */
    @ContributesAndroidInjector
    abstract fun contributeBaseFragment() : BaseFragment


    /**
     * These four are the support request fragments. If a fragment is removed from this list, its
     * injection fails when it attaches, because no injector factory is bound for its class.
     */
    @ContributesAndroidInjector
    abstract fun contributeRequestReceiveFragment() : RequestReceiveInfoFragment
    @ContributesAndroidInjector
    abstract fun contributeSupportTrackingFragment() : SupportTrackingFragment
    @ContributesAndroidInjector
    abstract fun contributeSupportBranchInfoFragment() : SupportBranchInfoFragment
    @ContributesAndroidInjector
    abstract fun contributeSupportDocumentsFragment() : SupportDocumentsFragment

    /**
     * These five are the tariff change fragments. The method names are never called; only the
     * return type matters to the annotation processor, so it must be the concrete fragment class.
     */
    @ContributesAndroidInjector
    abstract fun contributeTarrifReceiveInfoFragment() : TarrifReceiveInfoFragment
    @ContributesAndroidInjector
    abstract fun contributeTariffTrackingFragment() : TariffTrackingFragment
    @ContributesAndroidInjector
    abstract fun contributeTariffBranchInfoFragments() : TariffBranchInfoFragments
    @ContributesAndroidInjector
    abstract fun contributeTariffDocumentFragment() : TariffDocumentFragment
    @ContributesAndroidInjector
    abstract fun contributeTariffChangeInfoFragment() : TariffChangeInfoFragment

    /**
     * These seven are the invoice fragments. When a fragment class is renamed or moved to another
     * package, its import and return type here must follow, or the generated code will not
     * compile.
     */
    @ContributesAndroidInjector
    abstract fun contributeInvoiceReceiveInfoFragment() : InvoiceReceiveInfoFragment
    @ContributesAndroidInjector
    abstract fun contributeInvoiceBranchInfoFragment() : InvoiceBranchInfoFragment
    @ContributesAndroidInjector
    abstract fun contributeInvoiceIssueBillFragment() : InvoiceIssueBillFragment
    @ContributesAndroidInjector
    abstract fun contributeInvoiceTrackingFragment() : InvoiceTrackingFragment
    @ContributesAndroidInjector
    abstract fun contributeInvoiceDocumentFragment() : InvoiceDocumentFragment
    @ContributesAndroidInjector
    abstract fun contributeInvoiceDateFragment() : InvoiceDateFragment
    @ContributesAndroidInjector
    abstract fun contributeInvoiceMeterFragment() : InvoiceMeterFragment

    /**
     * This is the only enquiry fragment. Like every entry here, its generated subcomponent carries
     * no scope, so each attach gets fresh unscoped dependencies.
     */
    @ContributesAndroidInjector
    abstract fun contributeEnquiryReceiveInfoFagment() : EnquiryReceiveInfoFagment


    /**
     * These two are the sale fragments. Any new fragment hosted by one of the five activities
     * needs a method like these before it can be injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeSalePersonalInfoFragment() : SalePersonalInfoFragment
    @ContributesAndroidInjector
    abstract fun contributeSaleSelectDistribution() : SaleSelectDistribution

}

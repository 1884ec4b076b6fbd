/*
 * Dagger module that declares a subcomponent for injecting InvoiceBranchInfoFragment and adds its
 * builder to the AndroidInjector factory map under InvoiceBranchInfoFragment.class, so
 * dagger.android can look up this fragment's injector.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceBranchInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeInvoiceBranchInfoFragment.InvoiceBranchInfoFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeInvoiceBranchInfoFragment {
    private FragmentBuilderModule_ContributeInvoiceBranchInfoFragment() {}

    /**
     * This subcomponent declares no modules of its own, so it relies entirely on bindings from its
     * parent components.
     */
    @Subcomponent
    public interface InvoiceBranchInfoFragmentSubcomponent extends AndroidInjector<InvoiceBranchInfoFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InvoiceBranchInfoFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(InvoiceBranchInfoFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InvoiceBranchInfoFragmentSubcomponent.Builder builder);

}

/*
 * Dagger module that declares a subcomponent for injecting InvoiceIssueBillFragment and registers
 * its builder in the AndroidInjector factory map under InvoiceIssueBillFragment.class, so
 * dagger.android resolves this fragment's injector by its runtime class.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceIssueBillFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeInvoiceIssueBillFragment.InvoiceIssueBillFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeInvoiceIssueBillFragment {
    private FragmentBuilderModule_ContributeInvoiceIssueBillFragment() {}

    /**
     * Declares no modules, so any dependency this fragment injects must already be bound in a
     * parent component.
     */
    @Subcomponent
    public interface InvoiceIssueBillFragmentSubcomponent extends AndroidInjector<InvoiceIssueBillFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InvoiceIssueBillFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(InvoiceIssueBillFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InvoiceIssueBillFragmentSubcomponent.Builder builder);

}

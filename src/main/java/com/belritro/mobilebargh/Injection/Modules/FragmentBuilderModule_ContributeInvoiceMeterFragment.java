/*
 * Dagger module that declares a subcomponent for injecting InvoiceMeterFragment and registers its
 * builder in the AndroidInjector factory map keyed by InvoiceMeterFragment.class, which
 * dagger.android uses to find that fragment's injector.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceMeterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeInvoiceMeterFragment.InvoiceMeterFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeInvoiceMeterFragment {
    private FragmentBuilderModule_ContributeInvoiceMeterFragment() {}

    @Subcomponent
    public interface InvoiceMeterFragmentSubcomponent extends AndroidInjector<InvoiceMeterFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InvoiceMeterFragment> {

        }
    }

    /**
     * The class key must match the fragment's runtime class exactly, because lookups are made with
     * the injected instance's class.
     */
    @Binds
    @IntoMap
    @ClassKey(InvoiceMeterFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InvoiceMeterFragmentSubcomponent.Builder builder);

}

/*
 * Dagger module that declares a subcomponent for injecting InvoiceDateFragment and registers its
 * builder in the AndroidInjector factory map keyed by InvoiceDateFragment.class, which
 * dagger.android consults when the fragment asks to be injected.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceDateFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeInvoiceDateFragment.InvoiceDateFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeInvoiceDateFragment {
    private FragmentBuilderModule_ContributeInvoiceDateFragment() {}

    @Subcomponent
    public interface InvoiceDateFragmentSubcomponent extends AndroidInjector<InvoiceDateFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InvoiceDateFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(InvoiceDateFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InvoiceDateFragmentSubcomponent.Builder builder);

}

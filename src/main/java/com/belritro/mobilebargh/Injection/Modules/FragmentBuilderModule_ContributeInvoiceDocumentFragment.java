/*
 * Dagger module that declares a subcomponent for injecting InvoiceDocumentFragment and registers
 * its builder in the AndroidInjector factory map keyed by InvoiceDocumentFragment.class, so
 * dagger.android can locate this fragment's injector.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment.InvoiceDocumentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeInvoiceDocumentFragment.InvoiceDocumentFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeInvoiceDocumentFragment{
    private FragmentBuilderModule_ContributeInvoiceDocumentFragment() {}

    /**
     * Because no modules are listed, the bindings available here are those of the enclosing
     * activity and app components.
     */
    @Subcomponent
    public interface InvoiceDocumentFragmentSubcomponent extends AndroidInjector<InvoiceDocumentFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InvoiceDocumentFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(InvoiceDocumentFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InvoiceDocumentFragmentSubcomponent.Builder builder);

}

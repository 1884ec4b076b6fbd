/*
 * Dagger module that declares a subcomponent for injecting InvoiceActivity and registers its
 * builder in the AndroidInjector factory map keyed by InvoiceActivity.class, letting
 * dagger.android pick this injector when that activity requests injection.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Activities.InvoiceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_ContributeInvoiceActivity.InvoiceActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributeInvoiceActivity {
    private ActivityBuilder_ContributeInvoiceActivity() {}

    @Subcomponent(modules = FragmentBuilderModule.class)
    public interface InvoiceActivitySubcomponent extends AndroidInjector<InvoiceActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InvoiceActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(InvoiceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InvoiceActivitySubcomponent.Builder builder);

}

/*
 * Dagger module that declares a subcomponent for injecting SaleActivity and registers its builder
 * in the AndroidInjector factory map keyed by SaleActivity.class, so dagger.android finds that
 * injector when the activity requests injection.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Activities.SaleActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_ContributeSalesActivity.SaleActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributeSalesActivity {
    private ActivityBuilder_ContributeSalesActivity() {}

    /**
     * FragmentBuilderModule is installed in this subcomponent, so fragment injectors become
     * children of the SaleActivity graph.
     */
    @Subcomponent(modules = FragmentBuilderModule.class)
    public interface SaleActivitySubcomponent extends AndroidInjector<SaleActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SaleActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(SaleActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SaleActivitySubcomponent.Builder builder);

}

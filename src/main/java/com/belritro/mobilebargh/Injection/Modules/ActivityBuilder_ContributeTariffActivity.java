/*
 * Dagger module that declares a subcomponent for injecting TarrifActivity and adds its builder to
 * the AndroidInjector factory map under TarrifActivity.class, which dagger.android consults to
 * find the injector for that activity.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Activities.TarrifActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_ContributeTariffActivity.TarrifActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributeTariffActivity {
    private ActivityBuilder_ContributeTariffActivity() {}

    @Subcomponent(modules = FragmentBuilderModule.class)
    public interface TarrifActivitySubcomponent extends AndroidInjector<TarrifActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TarrifActivity> {

        }
    }

    /**
     * The map key must be the concrete activity class, because dagger.android looks entries up by
     * the runtime class of the instance being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(TarrifActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TarrifActivitySubcomponent.Builder builder);

}

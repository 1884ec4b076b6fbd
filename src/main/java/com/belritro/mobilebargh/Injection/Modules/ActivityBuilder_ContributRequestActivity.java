/*
 * Dagger module that declares a subcomponent for injecting RequestActivity and puts that
 * subcomponent's builder into the AndroidInjector factory map under RequestActivity.class, so
 * dagger.android can look up the right injector when that activity requests injection.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Activities.RequestActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_ContributRequestActivity.RequestActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributRequestActivity {
    private ActivityBuilder_ContributRequestActivity() {}

    /**
     * Including FragmentBuilderModule makes the fragment injectors it contributes children of this
     * activity's graph.
     */
    @Subcomponent(modules = FragmentBuilderModule.class)
    public interface RequestActivitySubcomponent extends AndroidInjector<RequestActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RequestActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(RequestActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RequestActivitySubcomponent.Builder builder);

}

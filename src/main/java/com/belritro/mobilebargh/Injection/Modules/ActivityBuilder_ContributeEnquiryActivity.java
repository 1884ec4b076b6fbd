/*
 * Dagger module that declares a subcomponent for injecting EnquiryActivity and registers its
 * builder in the AndroidInjector factory map keyed by EnquiryActivity.class, which is how
 * dagger.android resolves the injector for that activity at injection time.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Activities.EnquiryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_ContributeEnquiryActivity.EnquiryActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributeEnquiryActivity {
    private ActivityBuilder_ContributeEnquiryActivity() {}

    /**
     * FragmentBuilderModule is installed here, so fragments hosted by this activity get their
     * injectors from inside this subcomponent.
     */
    @Subcomponent(modules = FragmentBuilderModule.class)
    public interface EnquiryActivitySubcomponent extends AndroidInjector<EnquiryActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EnquiryActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(EnquiryActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnquiryActivitySubcomponent.Builder builder);

}

/*
 * Dagger module that declares a subcomponent for injecting EnquiryReceiveInfoFagment and registers
 * its builder in the AndroidInjector factory map keyed by that class, letting dagger.android
 * resolve the injector for this fragment at injection time.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Fragments.RequestFragments.EnquiryRequestFragment.EnquiryReceiveInfoFagment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeEnquiryReceiveInfoFagment.EnquiryReceiveInfoFagmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeEnquiryReceiveInfoFagment {
    private FragmentBuilderModule_ContributeEnquiryReceiveInfoFagment() {}

    /**
     * With an empty module list, everything this fragment injects must come from the parent
     * activity or app components.
     */
    @Subcomponent
    public interface EnquiryReceiveInfoFagmentSubcomponent extends AndroidInjector<EnquiryReceiveInfoFagment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EnquiryReceiveInfoFagment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(EnquiryReceiveInfoFagment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnquiryReceiveInfoFagmentSubcomponent.Builder builder);

}

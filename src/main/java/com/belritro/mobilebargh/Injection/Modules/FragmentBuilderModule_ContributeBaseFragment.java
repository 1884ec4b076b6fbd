/*
 * Dagger module that declares a subcomponent for injecting BaseFragment and registers its builder
 * in the AndroidInjector factory map keyed by BaseFragment.class, so dagger.android can find the
 * injector when that fragment requests injection.
 */
package com.belritro.mobilebargh.Injection.Modules;

import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeBaseFragment.BaseFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeBaseFragment {
    private FragmentBuilderModule_ContributeBaseFragment() {}

    /**
     * No modules are listed, so the fragment sees only bindings inherited from the enclosing
     * activity and app graphs.
     */
    @Subcomponent
    public interface BaseFragmentSubcomponent extends AndroidInjector<BaseFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BaseFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(BaseFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BaseFragmentSubcomponent.Builder builder);

}

package com.belritro.mobilebargh.Fragments.ServiceFragments

import android.arch.lifecycle.ViewModelProvider
import com.belritro.mobilebargh.Injection.Injectable
import dagger.android.support.DaggerFragment
import javax.inject.Inject

open class BaseFragment : DaggerFragment() , Injectable {
    /**
     * Set by Dagger in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
}

package com.belritro.mobilebargh.Fragments.ServiceFragments

import android.arch.lifecycle.ViewModelProvider
import android.view.View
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

    /**
     * The view from onCreateView; the support library 28 Fragment has no requireView(), which the
     * request fragments call. Throws IllegalStateException while there is no view.
     */
    fun requireView(): View = view
            ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
}
